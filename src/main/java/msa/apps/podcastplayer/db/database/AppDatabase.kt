package msa.apps.podcastplayer.db.database

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.feed.fetch2.TextFeedCache
import app.playback.MediaPlayerManager
import app.playqueue.UpNextQueue
import app.podcast.subscription.PodcastHelper
import app.task.AppCoroutineScope
import app.util4.log.Logger
import msa.apps.podcastplayer.backup.BackupCallback
import msa.apps.podcastplayer.backup.BackupResult
import msa.apps.podcastplayer.jobs.AutoBackupJob

class DatabaseCallback(private val context: Context) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        Logger.info("onCreate db ${db.version}")
        super.onCreate(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        Logger.info("onOpen db ${db.version}")
        super.onOpen(db)
        // Resets the backup-done flag every time the database is opened.
        AppDatabase.setBackupDone(false)
        // load initial data in the background.
        AppCoroutineScope.runInBackground {
            // If any step throws, the exception is only printed and the remaining steps are
            // skipped.
            try {
                MediaPlayerManager.loadCurrentItemFromDb()
                // adds default tags into db.
                AppDatabaseDaos.initDefaultData(context)
                PodcastHelper.loadPodcastCache()
                UpNextQueue.getCurrentSource()
                TextFeedCache.reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Used for the backup taken before a database upgrade. A failure is only logged.
 */
class DatabaseBackupCallback : BackupCallback {
    override fun onSuccess(backupResult: BackupResult) {
        Logger.info("Backup database before upgrading successful.")
        AutoBackupJob.handleBackupResult(backupResult, false)
    }

    override fun onFailure() {
        Logger.info("Backup database before upgrading failed.")
    }
}
