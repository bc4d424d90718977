/*
 * Removes podcasts the user is not subscribed to from the main database. The currently playing
 * item is passed to deleteUnsubscribedPodcasts, and the ids it returns are removed in batches. Any
 * error is printed and the work still reports success.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.playback.MediaPlayerManager
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Compressing main database.
 *
 */
class CompressDBJob(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Logger.trace("Start compressing main db.")
        try {
            val playItem = MediaPlayerManager.currentItem
            val dao = AppDatabaseDaos.podcastRepository
            val ids = dao.deleteUnsubscribedPodcasts(playItem)
            dao.removeInBatches(ids)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.trace("Done with compressing main db.")
        return Result.success()
    }

    companion object
}
