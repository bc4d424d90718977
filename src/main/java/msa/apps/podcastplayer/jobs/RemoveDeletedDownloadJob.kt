/*
 * Looks up download uuids for a cutoff one day before now and removes them through
 * DownloadManager. Errors are printed, and the job always reports success.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * This job removes the deleted downloads from the database.
 */
class RemoveDeletedDownloadJob(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Logger.debug("Start removing deleted downloads...")
        // 86,400,000 ms is 24 hours, so the cutoff is this moment yesterday.
        val lastDayTimestamp = System.currentTimeMillis() - 86_400_000L
        try {
            val list = AppDatabaseDaos.downloadDbHelper
                .getUUIDsForTime(lastDayTimestamp)
            if (list.isNotEmpty()) {
                // Skipped when nothing matches, so DownloadManager is never called with an empty
                // list.
                DownloadManager.removeDownloads(
                    list, true, DownloadTrigger.DelayedDeletion
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }

    companion object
}
