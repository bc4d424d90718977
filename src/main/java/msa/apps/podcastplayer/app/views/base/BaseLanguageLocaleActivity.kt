/*
 * Sets up each activity's language, theme, font size and screen orientation from the default
 * shared preferences and AppSettingsManager before the layout is built. onCreate stores the values
 * it applied, and onResume compares them with the current settings and recreates the activity
 * through a posted runnable when any of them changed. While the activity is resumed, a Timer
 * checks the scheduled day/night switch once a minute, and onPause cancels it. The class also
 * colours the status bar and, below API 28, clears InputMethodManager view references on destroy.
 */
package msa.apps.podcastplayer.app.views.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R
import app.asynctask.ActivityUtils
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.theme.ThemeConfig
import app.ui.common.ThemeNightMode
import app.util3.ScreenOrientation
import app.util4.log.Logger
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A base AppCompatActivity that sets the local language and theme of the
 * application.
 */
abstract class BaseLanguageLocaleActivity : AppCompatActivity() {

    /**
     * Captured in onCreate and compared with the preferences in onResume to detect a locale
     * change.
     */
    private var languageLocale: String? = null
    private var fontSize: Int = 0
    private var isRtl: Boolean = false
    /**
     * Set by loadTheme during onCreate; onResume and refreshStatusBar read it, so they need
     * onCreate to have run first.
     */
    private lateinit var appliedTheme: ThemeConfig
    private var appliedOrientation: ScreenOrientation? = null
    /**
     * Non-null from scheduling in onResume until onPause cancels and clears it.
     */
    private var timer: Timer? = null

    override fun attachBaseContext(base: Context) {
        // The resulting configuration is fixed into ConfigContextWrapper, so later override
        // configurations are replaced with it.
        val context = LocaleManager.wrapContext(base)
        val configuration = context.resources.configuration
        super.attachBaseContext(ConfigContextWrapper(context, configuration))
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        val settings = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        languageLocale = settings.getString("languageLocale", "")
        fontSize = settings.getInt("fontSize", 2)
        // Runs before super.onCreate so the theme resource is set before any views are inflated.
        loadTheme(settings)
        super.onCreate(savedInstanceState)
        // Read after super.onCreate from the locale-wrapped resources; backArrowResId depends on
        // it.
        val dir = resources.configuration.layoutDirection
        isRtl = dir == View.LAYOUT_DIRECTION_RTL
        // Pushes the preferred orientation into AppSettingsManager and records the applied value
        // for onResume's change check.
        if (appliedOrientation == null) {
            val appSetting = AppSettingsManager
            appSetting.setScreenOrientation(loadOrientation(settings))
            appliedOrientation = appSetting.orientationSetting
        }
        val orien = AppSettingsManager.orientationSetting
        // AutoRotation and any other value map to UNSPECIFIED, which leaves rotation to the
        // system.
        val requested = when (orien) {
            ScreenOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenOrientation.LandscapeReversed -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        requestedOrientation = requested
        ThemeColors.loadThemeColors(this)
    }

    protected open fun loadOrientation(settings: SharedPreferences): ScreenOrientation {
        val value =
            settings.getInt("screenOrientation", ScreenOrientation.AutoRotation.getValue())
        return ScreenOrientation.Lookup.fromValue(value)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only below API 28; any failure is printed and ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                clearInputMethodLeak(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        try {
            timer?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared because a cancelled java.util.Timer cannot be scheduled again, so onResume must
        // build a new one.
        timer = null
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val appSetting = AppSettingsManager
        appSetting.reloadIfSettingsChanged()
        val settings = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val anm: ThemeNightMode = appSetting.themeNightMode
        val t = ThemeConfig.fromName(settings.getString("uiTheme", "Light"))
        val s = resolveTheme(t, anm)
        // Compared by reference, so a change is seen only when resolveTheme yields a different
        // object. For example, with uiTheme Light and night mode switched to Always, the dark
        // theme differs from the stored Light and triggers a recreate.
        val themeChanged = s !== appliedTheme
        // The default of 2 must match the default read in onCreate, or a missing key would look
        // like a change.
        val fs = fontSize != settings.getInt("fontSize", 2)
        val rotation = appliedOrientation !== appSetting.orientationSetting
        val isThemeChanged = themeChanged || fs || rotation
        val localeChanged =
            languageLocale != settings.getString("languageLocale", "")
        // Returns early, because the activity is about to be rebuilt and its timer and status bar
        // would be replaced anyway.
        if (localeChanged || isThemeChanged) {
            recreateLater()
            return
        }
        // On API 28+ the minute timer runs only while night mode does not follow the system. Below
        // 28 it always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && anm.followsSystem()) {
            timer?.cancel()
        } else {
            // Each resume adds one fixed-rate task, and onPause cancels it.
            scheduleDayNightThemeSwitching()
        }
        refreshStatusBar()
    }

    fun recreateLater() {
        // The no-argument Handler uses the current thread's looper, and the 1 ms delay defers the
        // runnable until the current lifecycle callback has returned.
        val h = Handler()
        h.postDelayed(RestartActivityRunnable(this), 1L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        try {
            super.onStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleDayNightThemeSwitching() {
        if (timer == null) {
            timer = Timer()
        }
        // First run after 1 s, then every 60 s on the Timer's own thread, not the main thread.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                var shouldRestartActivity: Boolean
                val appSetting = AppSettingsManager
                val anm = appSetting.themeNightMode
                if (anm == ThemeNightMode.ScheduledSwitch || anm == ThemeNightMode.ScheduledSwitchAmoledBlack) {
                    shouldRestartActivity = false
                    // This is the theme stored by loadTheme through setThemeColor, not the field
                    // of the same name.
                    val appliedTheme = appSetting.themeColor
                    val c = Calendar.getInstance()
                    // Minutes since midnight, for example 19:30 gives 1170. With sunrise 420 and
                    // sunset 1140, 1170 is not daytime, so a light theme causes a restart.
                    val cm = c[Calendar.HOUR_OF_DAY] * 60 + c[Calendar.MINUTE]
                    val daytime = cm >= appSetting.sunriseTimeInMinutes
                            && cm < appSetting.sunsetTimeInMinutes
                    if (!daytime && appliedTheme.isLightTheme()) {
                        shouldRestartActivity = true
                    } else if (daytime && !appliedTheme.isLightTheme() && appliedTheme.isAutoDark()) {
                        shouldRestartActivity = true
                    }
                } else {
                    shouldRestartActivity = false
                }
                if (shouldRestartActivity) {
                    // recreate must run on the main thread, and the isDestroyed check skips
                    // activities already torn down.
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (!isDestroyed) recreate()
                    }
                }
            }
        }, 1000, 60000)
    }

    /**
     * Load theme settings from preferences.
     */
    private fun loadTheme(settings: SharedPreferences) {
        // The steps run in order: resolve the theme, set it, set the night mode and status bar,
        // then store it for the minute timer.
        appliedTheme = ThemeConfig.fromName(settings.getString("uiTheme", "Light"))
        val appSetting = AppSettingsManager
        appliedTheme = resolveTheme(appliedTheme, appSetting.themeNightMode)
        setTheme(appliedTheme.getThemeResId())
        applyNightMode(appSetting.themeNightMode, appliedTheme)
        applyStatusBarStyle(appliedTheme)
        appSetting.setThemeColor(appliedTheme)
    }

    /**
     * Applies the default night mode for the theme switch state.
     */
    private fun applyNightMode(
        switchState: ThemeNightMode,
        themeConfig: ThemeConfig
    ) {
        val nightMode = when (switchState) {
            // Under FollowSystem on API 28+, a dark theme forces night mode and anything else
            // follows the system. Below 28, the choice is made from whether the theme is light.
            ThemeNightMode.Disabled -> if (themeConfig.isDarkTheme()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            ThemeNightMode.ScheduledSwitch, ThemeNightMode.ScheduledSwitchAmoledBlack -> if (themeConfig.isLightTheme()) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
            ThemeNightMode.Always, ThemeNightMode.AlwaysAmoledBlack -> AppCompatDelegate.MODE_NIGHT_YES


            ThemeNightMode.FollowSystem, ThemeNightMode.FollowSystemAmoledBlack -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) if (themeConfig.isDarkTheme()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else if (themeConfig.isLightTheme()) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        }
        try {
            // A WebView is created and discarded before the night mode is set, as the log message
            // states. A failure is logged and skipped.
            val dummy = WebView(applicationContext)
        } catch (e: Exception) {
            Logger.error(
                e,
                "Got exception while trying to instantiate WebView to avoid night mode issue. Ignoring problem."
            )
        }
        // AppCompat's default night mode is process-wide, so it affects every activity.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    protected open fun refreshStatusBar() {
        applyStatusBarStyle(appliedTheme)
    }

    private fun applyStatusBarStyle(themeConfig: ThemeConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (themeConfig.shouldStyleStatusBar()) {
                // When the theme does not style the status bar, light icons are always requested.
                setStatusBar(ThemeColors.getStatusBarColor(), ActivityUtils.isLightStatusBarIcons(this))
            } else {
                setStatusBar(ThemeColors.getStatusBarColor(), true)
            }
        }
    }

    fun setLightStatusBarIcons(toSet: Boolean) {
        val flags: Int = window.decorView.systemUiVisibility
        // The light-status-bar flag asks for dark icons, so toSet true clears it and false sets
        // it.
        window.decorView.systemUiVisibility =
            if (toSet) flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() else flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun setStatusBar(color: Int, isLightIcons: Boolean) {
        // Drawing a status bar colour needs translucency off and system bar background drawing on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBarIcons(isLightIcons)
        }
    }

    val backArrowResId: Int
        get() = if (isRtl) {
            // In RTL layouts the back affordance points right, so the forward arrow is used.
            R.drawable.arrow_forward_black_24dp
        } else {
            R.drawable.arrow_back_black_24px
        }

    companion object {
        @JvmStatic
        fun restartActivity(activity: BaseLanguageLocaleActivity) {
            activity.recreate()
        }

        /**
         * Clears the references to views of the given context that the
         * InputMethodManager still holds.
         */
        private fun clearInputMethodLeak(dest: Context?) {
            if (dest == null) {
                return
            }
            // Each of the three fields is read by reflection. A View whose context class has the
            // same simple name as dest is nulled, and a field that is missing or unreadable is
            // logged and skipped.
            val inputMethodManager: InputMethodManager = dest.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
            val destContext = dest::class.java.simpleName
            val editor = arrayOf("mCurRootView", "mServedView", "mNextServedView")
            for (viewName in editor) {
                try {
                    val imeManagerField = inputMethodManager::class.java.getDeclaredField(viewName)
                    if (!imeManagerField.isAccessible) {
                        imeManagerField.isAccessible = true
                    }
                    val obj = imeManagerField[inputMethodManager]
                    if (obj !is View) {
                        continue
                    }
                    val objContext = obj.getContext()
                    // Only simple class names are compared, so any instance of the same activity
                    // class matches, not just dest itself.
                    if (objContext::class.java.simpleName == destContext) {
                        imeManagerField[inputMethodManager] = null
                        Logger.info("Fix IMM Leak. Woho, got you: $destContext")
                    } else {
                        Logger.debug("Fix IMM Leak. context is not suitable, get_context=" + obj.getContext() + " dest_context=" + dest)
                        // The first view belonging to another context ends the loop, leaving the
                        // later fields unchecked.
                        break
                    }
                } catch (t: NoSuchFieldException) {
                    Logger.debug("Fix IMM Leak. no such field: $viewName")
                } catch (t: IllegalAccessException) {
                    Logger.debug("Fix IMM Leak. Can not access field: $viewName")
                } catch (t: Throwable) {
                    Logger.debug("Fix IMM Leak. Something happened during fixing the leaking.")
                }
            }
        }

        /**
         * Resolve application theme based on the theme set by user and the day
         * night mode setting.
         */
        fun resolveTheme(
            uiThemeInput: ThemeConfig,
            switchState: ThemeNightMode?
        ): ThemeConfig {
            // With no night-mode setting, the user's theme is used unchanged.
            if (switchState == null) {
                return uiThemeInput
            }
            var d = uiThemeInput
            when (switchState) {
                // The FollowSystem variants fall to else and keep the input theme, leaving the
                // choice to applyNightMode.
                ThemeNightMode.Disabled -> d = uiThemeInput.toOriginalTheme()
                ThemeNightMode.Always, ThemeNightMode.AlwaysAmoledBlack -> d = uiThemeInput.toDarkTheme(switchState)
                ThemeNightMode.ScheduledSwitch, ThemeNightMode.ScheduledSwitchAmoledBlack -> {
                    val cal = Calendar.getInstance()
                    val cm = cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]
                    val appSetting = AppSettingsManager
                    val daytime = cm >= appSetting.sunriseTimeInMinutes
                            && cm < appSetting.sunsetTimeInMinutes
                    // Only a light theme at night is darkened. A dark theme stays dark in daytime,
                    // and the minute timer decides whether to switch back.
                    if (!daytime && uiThemeInput.isLightTheme()) {
                        d = uiThemeInput.toDarkTheme(switchState)
                    }
                }
                else -> {}
            }
            return d
        }
    }
}
