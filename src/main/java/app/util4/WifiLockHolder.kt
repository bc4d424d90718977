/*
 * Keeps one lazily created Wi-Fi lock per holder and acquires or releases it on request, printing
 * and swallowing any exception.
 */
package app.util4

import android.content.Context
import android.net.wifi.WifiManager

class WifiLockHolder(private val wifiLockTag: String) {

     private var wifiLock: WifiManager.WifiLock? = null

    /**
     * Created once under the holder's monitor from the application context; if no WifiManager is
     * available it stays null, and both lock calls then do nothing.
     */
    @Synchronized
    private fun getWifiLock(context: Context): WifiManager.WifiLock? {
        if (wifiLock == null) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            wifiLock = wifiManager?.createWifiLock(WifiManager.WIFI_MODE_FULL, wifiLockTag)?.apply {
                setReferenceCounted(true)
            }
        }
        return wifiLock
    }


    /**
     * The isHeld check means repeated acquires don't stack even though the lock is reference
     * counted, so a single releaseLock frees it.
     */
    fun acquireLock(ctx: Context) {
        try {
            getWifiLock(ctx)?.also {
                if (!it.isHeld) it.acquire()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun releaseLock(ctx: Context) {
        try {
            getWifiLock(ctx)?.also {
                if (it.isHeld) it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
