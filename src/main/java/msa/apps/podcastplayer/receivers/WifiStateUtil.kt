/*
 * Turns the current network state into connection events and resumes downloads on Wi-Fi.
 * checkWifiConnection refreshes NetworkState and posts Connected or Disconnected to
 * AppState.settingEvents. When Wi-Fi is present it calls resumePausedDownloads, which either
 * signals a running DownloadService or, throttled, checks for pending downloads and starts the
 * service. Both the network callback and the Wi-Fi broadcast receiver call into it.
 */
package msa.apps.podcastplayer.receivers

import android.content.Context
import android.content.Intent
import app.util4.log.Logger
import app.task.AppCoroutineScope
import app.ui.common.ConnectionState
import app.ui.state.AppState
import app.util3.NetworkState
import app.util3.RateLimiter
import app.util3.ServiceUtils
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService

object WifiStateUtil {
    /**
     * This limiter is separate from the receivers' throttles, so Wi-Fi checks do not use up the
     * battery or power limits.
     */
    private val throttle = RateLimiter(1, 2000)

    private fun resumePausedDownloads(context: Context) {
        // When the service is running, only the Wi-Fi event is posted, and the throttle is not
        // consulted.
        if (ServiceUtils.isServiceRunning(context, DownloadService::class.java)) {
            DownloadEventPublisher.postWifiConnected()
        } else {
            // Limit how often the pending downloads check is started
            if (!(throttle.tryAcquire())) return
            AppCoroutineScope.runInBackground {
                val hasPendingDownloads = DownloadService.hasPendingDownloads(context)
                Logger.info("hasPendingDownloads=$hasPendingDownloads")
                if (hasPendingDownloads) {
                    val downloadIntent = Intent(context, DownloadService::class.java)
                    // This action string marks the start as caused by Wi-Fi connecting.
                    downloadIntent.action = "msa_downloader_wifi_connected"
                    DownloadService.startDownloadService(context, downloadIntent)
                }
            }
        }
    }

    fun checkWifiConnection() {
        // Called on a network change: the state is read afresh rather than from the last reading.
        NetworkState.refresh()
        val networkState =
            NetworkState.getNetworkInfo()
        Logger.log("isWiFiConnected: ${networkState.isWifiConnected()}")
        if (networkState.isWifiConnected()) {
            Logger.log("WiFi network connected")
            AppState.settingEvents.post(ConnectionState.Connected)
            // The application context is used because checkWifiConnection receives no context from
            // its callers.
            resumePausedDownloads(PRApplication.appContext)
        } else {
            AppState.settingEvents.post(ConnectionState.Disconnected)
        }
    }
}
