/*
 * Reacts to charger plug and unplug broadcasts. It publishes the device's power status, resumes
 * downloads when charging starts, and pauses them on unplug when downloads are limited to
 * charging. While charging, a running DownloadService only gets an event. Otherwise a throttled
 * background check starts the service if downloads are pending. The receiver is registered at
 * runtime: register and unregister share the companion's instance field, which keeps it registered
 * at most once.
 */
package msa.apps.podcastplayer.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.util4.log.Logger
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import app.ui.state.AppState
import app.util3.RateLimiter
import app.util3.ServiceUtils
import app.core.util.PowerState
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.downloader.services.PauseRequest

class PowerConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return

        val action = intent.action
        // The status is posted only for the two power actions, so any other action leaves this
        // method without effect.
        if (Intent.ACTION_POWER_CONNECTED == action || Intent.ACTION_POWER_DISCONNECTED == action) {
            val deviceStatus = PowerState.getStatus(context)
            AppState.downloadEvents.post(deviceStatus)
        }
        if (Intent.ACTION_POWER_CONNECTED == action) {
            Logger.info("Power connection receiver battery is charging")
            // A running service is told about charging directly, and the throttled
            // pending-download check is skipped.
            if (ServiceUtils.isServiceRunning(context, DownloadService::class.java)) {
                DownloadEventPublisher.postDeviceCharging()
            } else {
                // Limit how often the pending downloads check is started
                if (!(throttle.tryAcquire())) return
                AppCoroutineScope.runInBackground {
                    val hasPendingDownloads = DownloadService.hasPendingDownloads(context)
                    Logger.info("hasPendingDownloads=$hasPendingDownloads")
                    if (hasPendingDownloads) {
                        val downloadIntent = Intent(
                            context, DownloadService::class.java
                        )
                        // This action string is how the started service can tell that charging
                        // caused the start.
                        downloadIntent.action = "msa_downloader_device_charing"
                        DownloadService.startDownloadService(context, downloadIntent)
                    }
                }
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED == action && AppSettingsManager.isDownloadOnChargingOnly()) {
            // Pausing happens only when the settings limit downloads to charging, so unplugging
            // otherwise leaves downloads running.
            val pauseRequest = PauseRequest()
            pauseRequest.setPauseAll(true)
            pauseRequest.setStatus(199)
            DownloadEventPublisher.postPauseDownload(pauseRequest)
        }
    }

    companion object {
        /**
         * A non-null value means register has run and unregister has not yet cleared it.
         */
        private var instance: PowerConnectionReceiver? = null
        /**
         * This throttle belongs to this class, so its limit is separate from the ones in
         * BatteryLevelReceiver and WifiStateUtil.
         */
        private val throttle = RateLimiter(2, 10000)

        fun register() {
            // Repeated calls do nothing while a receiver is held, so only one instance is
            // registered for these actions.
            if (instance != null) return
            instance = PowerConnectionReceiver()
            val filter = IntentFilter(Intent.ACTION_POWER_CONNECTED)
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            try {
                // Registering on the application context ties the receiver to the process until
                // unregister is called; exceptions are printed and swallowed.
                PRApplication.appContext.registerReceiver(
                    instance, filter
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun unregister() {
            if (instance == null) return
            try {
                PRApplication.appContext.unregisterReceiver(instance)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The field is cleared even when unregisterReceiver throws, so a later register
            // creates and registers a fresh receiver.
            instance = null
        }
    }
}
