/*
 * Logs network availability changes and passes them to WifiStateUtil.checkWifiConnection. Gaining
 * a network and losing one both trigger the same Wi-Fi re-check.
 */
package msa.apps.podcastplayer.receivers

import android.net.ConnectivityManager
import android.net.Network
import app.util4.log.Logger

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Logger.log("Network available: $network")
        WifiStateUtil.checkWifiConnection()
    }

    override fun onLost(network: Network) {
        Logger.log("Network lost: $network")
        WifiStateUtil.checkWifiConnection()
    }
}
