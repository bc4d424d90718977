/*
 * Handles two broadcast actions that pause or resume every download and ignores everything else,
 * including a null intent and a missing action. Pausing posts a pause-all request through
 * DownloadEventPublisher only while DownloadService is running. With no running service, only the
 * progress notification is cancelled. Resuming starts DownloadService with ACTION_RESUME and an
 * all-downloads extra.
 */
package msa.apps.podcastplayer.downloader.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.util3.ServiceUtils

class DownloadServiceActionReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent ?: return
        // A null action becomes empty, so it takes the same early return as an empty one.
        val action = intent.action ?: ""

        if (action.isEmpty()) {
            return
        }

        when (action) {
            ACTION_PAUSE_ALL -> {
                // Pause all downloads: post a pause request to a running DownloadService,
                // otherwise dismiss the progress notification.
                if (ServiceUtils.isServiceRunning(context, DownloadService::class.java)){
                    val event = PauseRequest().also {
                        it.setPauseAll(true)
                        // The request carries both the pause-all flag and the status value 193 to
                        // the subscriber.
                        it.setStatus(193)
                    }
                    DownloadEventPublisher.postPauseDownload(event)
                }
                else {
                    NotificationManagerCompat.from(context)
                        .cancel(DownloadNotificationManager.getProgressNotificationId())
                }
            }
            ACTION_RESUME_ALL -> {
                // Resume all downloads: send a resume request to DownloadService.
                val i = Intent(context, DownloadService::class.java)
                i.action = DownloadService.ACTION_RESUME
                i.putExtra(EXTRA_ALL_DOWNLOADS, true)
                // Unlike the pause branch, this one does not check whether the service is already
                // running before sending the intent.
                DownloadService.startDownloadService(context, i)
            }
        }
    }

    companion object {
        const val ACTION_PAUSE_ALL = "podcastrepublic.download.action.pause_all"
        const val ACTION_RESUME_ALL = "podcastrepublic.download.action.resume_all"

        private const val EXTRA_ALL_DOWNLOADS = "msa_downloader_extra_all_downloads"
    }
}
