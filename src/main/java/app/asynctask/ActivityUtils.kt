package app.asynctask

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri

object ActivityUtils {

    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Light status bar icons go on the dark bar of the night mode. */
    @JvmStatic
    fun isLightStatusBarIcons(activity: Activity): Boolean = isNightMode(activity)

    /** True for no address or one that isn't on the web (a file or content address). */
    @JvmStatic
    fun isLocalFile(url: String?): Boolean =
        url.isNullOrEmpty() || !(url.startsWith("http://", true) || url.startsWith("https://", true))

    @JvmStatic
    fun isLocalFile(uri: Uri?): Boolean = isLocalFile(uri?.toString())

    /** True for a stream that can't be read over HTTP. */
    @JvmStatic
    fun isUnsupported(uri: Uri): Boolean = uri.scheme?.lowercase() !in setOf("http", "https")
}
