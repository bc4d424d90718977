package lib.core.podcast.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import app.util3.NetworkState as DeviceNetwork

/**
 * Whether the current network may be used for downloads under the data settings (Wi-Fi only,
 * roaming, metered networks).
 */
object NetworkMonitor {

    enum class NetworkState {
        NetworkOK,
        NetworkNoConnection,
        NetworkMetered,
        NetworkCellConnectedButRequiresWiFiOnly,
        NetworkCannotUseRoaming
    }

    fun refreshNetworkState() {
        DeviceNetwork.refresh()
    }

    /**
     * With Wi-Fi only on, a cellular network waits and a metered Wi-Fi waits unless metered
     * networks are allowed; with Wi-Fi only off, a roaming network waits unless roaming is allowed.
     */
    @Suppress("DEPRECATION")
    fun getNetworkState(context: Context): NetworkState {
        if (!DeviceNetwork.isConnected) {
            return NetworkState.NetworkNoConnection
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (prefs.getBoolean("downloadWIFIOnly", true)) {
            if (!DeviceNetwork.isWifiConnected) {
                return NetworkState.NetworkCellConnectedButRequiresWiFiOnly
            }
            if (cm.isActiveNetworkMetered && !prefs.getBoolean("downloadMeteredNetwork", false)) {
                return NetworkState.NetworkMetered
            }
        } else if (cm.activeNetworkInfo?.isRoaming == true && !prefs.getBoolean("downloadDataRoaming", false)) {
            return NetworkState.NetworkCannotUseRoaming
        }
        return NetworkState.NetworkOK
    }
}
