/*
 * Holds the single LocalCastHttpServer behind an enum singleton. start builds and starts a new
 * server only when none is alive, and stop shuts an alive one down and drops it. getServerUrl
 * builds the address receivers use from the device's Wi-Fi IPv4 address and port 8800, and caches
 * it until that address changes.
 */
package msa.apps.podcastplayer.playback.cast.server

import android.content.Context
import android.net.wifi.WifiManager
import app.util4.log.Logger
import java.io.IOException
import java.util.Locale

internal enum class LocalCastServer {
    Instance;

    private var server: LocalCastHttpServer? = null
    private var serverUrl: String? = null
    private var serverIp: Int? = null

    fun getServerUrl(appContext: Context): String? {
        val wm = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = wm.connectionInfo.ipAddress
        if (serverUrl == null || ip != serverIp) {
            serverIp = ip
            serverUrl = String.format(Locale.US, "http://%d.%d.%d.%d:8800/",
                ip and 0xff,
                ip shr 8 and 0xff,
                ip shr 16 and 0xff,
                ip shr 24 and 0xff
            )
        }
        return serverUrl
    }

    /**
     * Start the local casting server.
     */
    fun start(appContext: Context) {
        // A server that exists but is no longer alive is replaced by a new instance.
        if (server?.isAlive == true) return
        server = LocalCastHttpServer(appContext)
        // If start fails, the unstarted instance stays in the field, so the next start call sees
        // it as not alive and builds another.
        try {
            server?.start()
            Logger.debug("Local casting server started.")
        } catch (e: IOException) {
            Logger.error("Fail to start he local casting server.")
            e.printStackTrace()
        }
    }

    /**
     * Stop the local casting server.
     */
    fun stop() {
        // The field is cleared whether or not the server was alive, so the next start always
        // creates a fresh server.
        server?.takeIf { it.isAlive }?.stop()
        server = null
        Logger.debug("Local casting server stopped.")
    }

}
