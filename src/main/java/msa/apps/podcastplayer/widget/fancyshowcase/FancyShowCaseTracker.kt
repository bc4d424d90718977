package msa.apps.podcastplayer.widget.fancyshowcase

import android.content.Context
import android.content.SharedPreferences
import com.itunestoppodcastplayer.app.PRApplication

/**
 * Remembers which showcases (by id) were shown, in the "PrefShowCaseView" preferences that the
 * data backup saves and restores.
 */
class FancyShowCaseTracker private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun hasShown(id: String): Boolean = prefs.getBoolean(id, false)

    fun isShown(id: String): Boolean = hasShown(id)

    fun isShownBefore(id: String): Boolean = hasShown(id)

    fun markShown(id: String) {
        prefs.edit().putBoolean(id, true).apply()
    }

    companion object {
        const val PREF_NAME = "PrefShowCaseView"

        private var tracker: FancyShowCaseTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FancyShowCaseTracker {
            return tracker ?: FancyShowCaseTracker(PRApplication.appContext).also { tracker = it }
        }

        val instance: FancyShowCaseTracker
            @JvmName("instanceValue") get() = getInstance()
    }
}

/** The screens name the tracker under this name too. */
typealias FancyShowCasePrefs = FancyShowCaseTracker
