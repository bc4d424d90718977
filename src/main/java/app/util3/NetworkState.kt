package app.util3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.itunestoppodcastplayer.app.PRApplication

/**
 * The device's network state: connected or not, over Wi-Fi or not. Read on first use and again on
 * refresh; after requestNetwork it follows the system's network changes.
 */
object NetworkState {

    val instance: NetworkState @JvmName("instanceValue") get() = this

    @Volatile private var known = false
    @Volatile private var connected = false
    @Volatile private var wifi = false

    private val connectivityManager: ConnectivityManager
        get() = PRApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    @JvmStatic
    fun refresh() {
        val info = connectivityManager.activeNetworkInfo
        connected = info?.isConnected == true
        wifi = connected && (info?.type == ConnectivityManager.TYPE_WIFI || info?.type == ConnectivityManager.TYPE_ETHERNET)
        known = true
    }

    fun updateNetworkState() = refresh()

    fun updateState() = refresh()

    private fun state(): NetworkState {
        if (!known) refresh()
        return this
    }

    val isConnected: Boolean get() = state().connected

    val isNetworkAvailable: Boolean get() = isConnected

    val isOffline: Boolean get() = !isConnected

    val isWifiConnected: Boolean @JvmName("isWifiConnectedValue") get() = state().wifi

    fun isWifiConnected(): Boolean = isWifiConnected

    fun isWiFiConnected(): Boolean = isWifiConnected

    fun getNetworkInfo(): NetworkState = state()

    /** The network a task may use. */
    enum class ConnectionType { Any, WiFi }

    fun isAllowed(type: ConnectionType): Boolean = if (type == ConnectionType.WiFi) isWifiConnected else isConnected

    /** Follows the system's network changes from now on. */
    fun requestNetwork() {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = refresh()
            override fun onLost(network: Network) = refresh()
        })
    }
}
