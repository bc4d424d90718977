package app.core.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** Battery state from the sticky battery broadcast. */
object PowerState {

    /** The last battery-changed broadcast, or null when there is none. */
    @JvmStatic
    fun getStatus(context: Context): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    @JvmStatic
    fun isCharging(status: Intent?): Boolean {
        val state = status?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: return false
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL
    }

    /** Below 15 percent and not charging. */
    @JvmStatic
    fun isBatteryLow(status: Intent?): Boolean {
        status ?: return false
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return false
        return !isCharging(status) && level * 100 / scale < 15
    }
}
