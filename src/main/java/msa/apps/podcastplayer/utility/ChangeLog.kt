package msa.apps.podcastplayer.utility

import android.app.Activity
import android.content.Context
import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager

/**
 * The what's-new log: compares the version that last ran (kept in the default preferences) with
 * this one, and shows the change log (an HTML raw resource) in a dialog.
 */
class ChangeLog(private val context: Context, @RawRes private val changeLogResId: Int) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /** The version that ran before, empty on the first run ever. */
    val lastVersionName: String = prefs.getString(VERSION_KEY, "") ?: ""

    val thisVersionName: String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** True when this version runs for the first time (after an install or an update). */
    val isFirstRun: Boolean
        get() = lastVersionName != thisVersionName

    /** True when the app runs for the first time since it was installed. */
    val isFirstRunEver: Boolean
        get() = lastVersionName.isEmpty()

    fun updateVersionInPreferences() {
        prefs.edit().putString(VERSION_KEY, thisVersionName).apply()
    }

    fun openChangeLogDialog(activity: Activity) {
        val html = context.resources.openRawResource(changeLogResId).bufferedReader().use { it.readText() }
        AlertDialog.Builder(activity)
            .setMessage(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        private const val VERSION_KEY = "PREFS_VERSION_KEY"
    }
}
