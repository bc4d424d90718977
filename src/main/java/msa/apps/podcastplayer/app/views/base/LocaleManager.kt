package msa.apps.podcastplayer.app.views.base

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.preference.PreferenceManager
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import java.util.Locale

/**
 * Manages the app's locale/language setting. Supports runtime language switching
 * independent of the system language.
 */
object LocaleManager {
    /**
     * Set by getLocale or applyLanguage, so it always reflects the last applied language.
     */
    private var cachedLocale: Locale? = null

    private fun getSavedLanguage(context: Context): String {
        // An empty string means no language was chosen, and the system locale is used.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("languageLocale", "") ?: ""
    }

    private fun saveLanguage(context: Context, locale: String) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("languageLocale", locale)
            .apply()
    }

    /**
     * Get the effective Locale for the app's current language setting.
     * If no language is set, falls back to the device's system locale.
     */
    fun getLocale(): Locale {
        // Preferences are read only on the first call. After that, applyLanguage keeps the cache
        // current.
        return cachedLocale ?: resolveLocale(getSavedLanguage(PRApplication.appContext))
            .also { cachedLocale = it }
    }

    private fun resolveLocale(language: String): Locale {
        val locale = if (language.isEmpty()) {
            // No preference saved - use the device system locale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().getConfiguration().getLocales().get(0)
            } else {
                @Suppress("DEPRECATION")
                Resources.getSystem().getConfiguration().locale
            }
        } else {
            val loc = Locale(language)
            // This changes the JVM default to the same Locale that is returned below.
            // These codes map to explicit regions. Any other "pt" code falls back to Portugal,
            // e.g. "pt" gives pt_PT.
            when (language) {
                "zh_CN" -> Locale.SIMPLIFIED_CHINESE
                "zh_TW" -> Locale.TRADITIONAL_CHINESE
                "pt_BR" -> Locale("pt", "BR")
                else -> if (language.startsWith("pt")) Locale("pt", "PT") else loc
            }.also { Locale.setDefault(it) }
        }
        Logger.debug("applied locale: " + locale.getLanguage() + ", selected language: " + language)
        return locale
    }

    /**
     * Wraps a [Context] with the app's saved locale.
     */
    fun wrapContext(context: Context): Context {
        // This also writes the saved value back, because applyLanguage always saves.
        val language = getSavedLanguage(context)
        return applyLanguage(context, language)
    }

    /**
     * Saves and applies the app language.
     * Returns a [Context] with the locale applied.
     */
    fun applyLanguage(context: Context, language: String?): Context {
        // Null is stored as an empty string, which means following the system locale.
        saveLanguage(context, language ?: "")
        val locale = resolveLocale(language ?: "")
        cachedLocale = locale

        // API 24+ returns a new configuration context. Older releases update the given context's
        // resources in place and return that same context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigContext(context, locale)
        } else {
            updateResourcesLocale(context, locale)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createConfigContext(context: Context, locale: Locale): Context {
        val configuration = context.getResources().getConfiguration()
        val newConfig = Configuration(configuration)
        newConfig.setLocale(locale)
        // Layout direction follows the locale, so right-to-left languages get a mirrored layout.
        newConfig.setLayoutDirection(locale)
        newConfig.uiMode = 0
        return context.createConfigurationContext(newConfig)
    }

    @Suppress("DEPRECATION")
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val resources = context.getResources()
        val configuration = resources.getConfiguration()
        configuration.locale = locale
        configuration.setLayoutDirection(locale)
        configuration.uiMode = 0
        resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        return context
    }
}
