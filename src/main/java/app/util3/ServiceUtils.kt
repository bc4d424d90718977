package app.util3

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

object ServiceUtils {

    val instance: ServiceUtils @JvmName("instanceValue") get() = this

    /** True when a service of the class runs in this app's process. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    /** Starts the service in the foreground form where the system requires it. */
    @JvmStatic
    fun startService(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
