/*
 * Receives a broadcast and queues one AutoBackupJob run through WorkManager, but only when the
 * intent's action equals START.
 */
package msa.apps.podcastplayer.backup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import msa.apps.podcastplayer.jobs.AutoBackupJob

class BackupActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent gives a null action here, so the comparison fails and no work is queued.
        if (START == intent?.action) {
            val backupJobRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.from(AutoBackupJob::class.java)
            val wm: WorkManager = WorkManager.getInstance(context)
            wm.enqueue(backupJobRequest)
        }
    }

    companion object {
        private const val START = "podcastrepublic.backup.action.start"
    }
}
