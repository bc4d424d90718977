/*
 * Reacts to battery broadcasts by sharing the current power status and then pausing or resuming
 * downloads. Every non-null intent first posts the PowerState status to AppState.downloadEvents. A
 * low-battery action then publishes a request to pause all downloads. A battery-okay action either
 * signals the running DownloadService, or, when the service is not running, checks for pending
 * downloads and starts it.
 */
package msa.apps.podcastplayer.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util4.log.Logger
import app.task.AppCoroutineScope
import app.ui.state.AppState
import app.util3.RateLimiter
import app.util3.ServiceUtils
import app.core.util.PowerState
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.downloader.services.PauseRequest

class BatteryLevelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        val deviceStatus = PowerState.getStatus(context)
        // This is posted before the action is examined, so an action other than the two handled
        // below still publishes a status.
        AppState.downloadEvents.post(deviceStatus)

        val action = intent.action
        if (Intent.ACTION_BATTERY_LOW == action) {
            val pauseRequest = PauseRequest()
            pauseRequest.setPauseAll(true)
            pauseRequest.setStatus(182)
            DownloadEventPublisher.postPauseDownload(pauseRequest)
        } else if (Intent.ACTION_BATTERY_OKAY == action) {
            if (ServiceUtils.isServiceRunning(
                    context, DownloadService::class.java
                )
            ) {
                // A running service gets this event instead of a second start request.
                DownloadEventPublisher.postBatteryOk()
            } else {
                // Limit how often the pending downloads check is started
                if (!(throttle.tryAcquire())) return
                // If the throttle has refused, onReceive has already returned, so no
                // pending-download query runs for this broadcast.
                AppCoroutineScope.runInBackground {
                    val hasPendingDownloads = DownloadService.hasPendingDownloads(context)
                    Logger.info("hasPendingDownloads=$hasPendingDownloads")
                    if (hasPendingDownloads) {
                        val downloadIntent = Intent(
                            context, DownloadService::class.java
                        )
                        // This action string is the only thing that marks the start as coming from
                        // a battery-okay event rather than a charging or Wi-Fi event.
                        downloadIntent.action = "msa_downloader_battery_okey"
                        DownloadService.startDownloadService(context, downloadIntent)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * It lives in the companion object, so the limit is shared by every receiver instance and
         * is not reset for each broadcast.
         */
        private val throttle = RateLimiter(2, 10000)
    }
}
