/*
 * Logs each connectivity broadcast's action and re-checks the Wi-Fi state through WifiStateUtil. A
 * null intent does nothing.
 */
package msa.apps.podcastplayer.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util4.log.Logger

class WifiStateChangedBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        Logger.log("Network connectivity action: " + intent.action)
        WifiStateUtil.checkWifiConnection()
    }
}
