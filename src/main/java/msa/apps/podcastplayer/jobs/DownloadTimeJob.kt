package msa.apps.podcastplayer.jobs

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import msa.apps.podcastplayer.downloader.services.DownloadService

/**
 * Starts the download service when the allowed download hours begin; started with no action, it
 * queues again the downloads that waited for them.
 */
class DownloadTimeJob(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        DownloadService.startDownloadService(applicationContext, Intent(applicationContext, DownloadService::class.java))
        return Result.success()
    }
}
