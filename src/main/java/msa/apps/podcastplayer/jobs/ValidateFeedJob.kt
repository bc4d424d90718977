/*
 * A worker, scheduled every three days by WorkScheduler, that refreshes NetworkState and then asks
 * PodcastHelper to subscribe to all FCM topics. A thrown exception is printed, and the work still
 * reports success, so it is not retried.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.podcast.subscription.PodcastHelper
import app.util3.NetworkState
import app.util4.log.Logger

class ValidateFeedJob(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Logger.log("Start validating feeds...")
        NetworkState.refresh()
        try {
            PodcastHelper.subscribeAllFcmTopics()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Result.success()
    }
}
