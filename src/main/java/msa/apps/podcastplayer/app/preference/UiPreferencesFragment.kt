/*
 * Builds the user interface settings screen from the prefs_ui resource and keeps summaries,
 * visibility and app settings in step with what the user picks. Theme color goes through a color
 * picker dialog whose callback, applyUiTheme, saves the choice, updates AppSettingsManager and
 * shows or hides the night mode entry. Language, orientation and theme changes all end in
 * refreshActivityLocale, which asks the hosting activity to recreate itself. The preferenceScreen
 * and themeNightModePreference fields are filled during onCreatePreferences and then used by the
 * theme callback. Feed events observed after the view exists also schedule a short delayed
 * recreate.
 */
package msa.apps.podcastplayer.app.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ids.AppSettingsManager
import app.theme.ThemeConfig
import app.ui.common.ThemeNightMode
import app.ui.state.AppState
import app.util3.ScreenOrientation
import msa.apps.podcastplayer.app.dialogs.ColorPickerDialog
import msa.apps.podcastplayer.app.preference.choice.NightModePreferenceFragment
import msa.apps.podcastplayer.app.preference.widgets.ColorPreference
import msa.apps.podcastplayer.app.preference.widgets.FontSizeSeekBarPreference
import msa.apps.podcastplayer.app.preference.widgets.IntListPreference
import msa.apps.podcastplayer.app.preference.widgets.MyMultiSelectListPreference
import msa.apps.podcastplayer.app.views.base.BaseLanguageLocaleActivity
import msa.apps.podcastplayer.app.views.base.LocaleManager

class UiPreferencesFragment : BasePrefsFragment() {

    private var preferenceScreen: PreferenceScreen? = null
    private var themeNightModePreference: Preference? = null

    /**
     * Null or empty selections fall back to "Light". Nothing is saved or recreated when the pick
     * equals the stored value, so reselecting the current theme is a no-op. Otherwise the value is
     * written with apply(), the swatch and summary are updated, and the activity is recreated.
     */
    private fun applyUiTheme(summary: String?, selectedValue: String?, color: Int) {
        val inputVal = if (selectedValue.isNullOrEmpty()) "Light" else selectedValue
        val pref = getPreferenceScreen().sharedPreferences
        val uiTheme = findPreference<ColorPreference>("uiTheme")
            ?: return
        if (inputVal != pref.getString(uiTheme.key, "Light")) {
            val editor = pref.edit()
            editor.putString(uiTheme.key, inputVal)
            editor.apply()
            uiTheme.setColor(color)
            uiTheme.summary = summary
            AppSettingsManager.instance.setThemeColor(ThemeConfig.fromName(inputVal))
            // The night mode setting only applies to themes that support it.
            if (AppSettingsManager.instance.themeColor.isNightModeAdjustable) {
                themeNightModePreference?.let { preferenceScreen?.addPreference(it) }
            } else {
                themeNightModePreference?.let { preferenceScreen?.removePreference(it) }
            }
            refreshActivityLocale()
        }
    }

    /**
     * Reads the text, value and color arrays by the same index. Sets the swatch color and summary
     * for the stored theme name, with null or empty treated as "Light".
     */
    private fun selectThemeColor(uiTheme: ColorPreference?, primaryColorName: String?) {
        val keys = resources.getStringArray(R.array.ui_theme_text)
        val values = resources.getStringArray(R.array.ui_theme_value)
        val colors = resources.getIntArray(R.array.theme_colors)
        val defI = 0
        val primaryColorNameLocal = if (primaryColorName.isNullOrEmpty()) {
            "Light"
        } else {
            primaryColorName
        }
        // Linear search. If no value matches, i ends equal to values.size. For example, values
        // ["Light","Dark"] with name "Blue" gives i = 2.
        var i = 0
        for (s in values) {
            if (s == primaryColorNameLocal) {
                break
            } else {
                i++
            }
        }

        // An index past the text array falls back to entry 0, so an unknown stored name shows the
        // first theme.
        val index = if (i < keys.size) i else defI
        uiTheme?.setColor(colors[index])
        uiTheme?.summary = keys[index]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context: Context = requireContext()
        // With readAgain false, defaults are written only for keys that have no stored value yet,
        // so user choices are kept.
        PreferenceManager.setDefaultValues(context, R.xml.prefs_ui, false)
        addPreferencesFromResource(R.xml.prefs_ui)
        val sp = getPreferenceScreen().sharedPreferences
        // Called by hand so these summaries are filled in on first display, before any change
        // event arrives.
        onSharedPrefChanged(sp, "languageLocale")
        onSharedPrefChanged(sp, "screenOrientation")
        onSharedPrefChanged(sp, "themeNightMode")

        findPreference<FontSizeSeekBarPreference>("fontSize")?.onValueChangedListener = (
            FontSizeWidgetRefresher
        )
        val bottomNavigationBarTabs = findPreference<MyMultiSelectListPreference>(
            "bottomNavigationBarTabs"
        )
        bottomNavigationBarTabs?.prefix = getString(R.string.enabled_buttons_)
        // When this flag is set, the bottom tab and right-hand operation entries are taken off the
        // screen.
        if (AppSettingsManager.instance.isMuteStateOverridden) {
            bottomNavigationBarTabs?.let { getPreferenceScreen().removePreference(it) }
            findPreference<Preference>("rightHandOperation")?.let {
                getPreferenceScreen().removePreference(it)
            }
        }
        val languageLocale = findPreference<ListPreference>("languageLocale")
        languageLocale?.setOnPreferenceChangeListener { preference, newValue ->
            applyLanguageLocale(preference, newValue)
        }
        val uiTheme = findPreference<ColorPreference>("uiTheme")
        val primaryColorName = sp.getString(
            "uiTheme",
            "Light"
        )
        selectThemeColor(uiTheme, primaryColorName)

        uiTheme?.let {
            // Captured once here, so the picker always opens on the theme that was stored when the
            // screen was built.
            val primaryColorNameCopy = primaryColorName
            it.setOnPreferenceClickListener { preference ->
                showColorPicker(primaryColorNameCopy, preference)
            }
        }

        // After recreation the dialog is restored by the fragment manager without its lambda, so
        // the listener is set again here.
        if (savedInstanceState != null) {
            // Reattach the callback to a color picker restored after recreation.
            val colorPickerDialog = parentFragmentManager.findFragmentByTag(
                "ColorPickerDialog"
            ) as ColorPickerDialog?
            colorPickerDialog?.setOnColorSelected { _, color, summary, spKey ->
                applyUiTheme(summary, spKey, color)
            }
        }
        preferenceScreen = findPreference("userInterface")
        themeNightModePreference = findPreference("themeNightMode")
        // The night mode entry starts hidden for themes that do not allow it. applyUiTheme may
        // show it again later.
        if (!(ThemeConfig.fromName(primaryColorName).isNightModeAdjustable)) {
            themeNightModePreference?.let { preferenceScreen?.removePreference(it) }
        }
        themeNightModePreference?.setOnPreferenceClickListener { preference ->
            showPreferenceDialog(preference)
        }
        val screenOrientation = findPreference<ListPreference>("screenOrientation")
        screenOrientation?.setOnPreferenceChangeListener { preference, newValue ->
            applyScreenOrientation(preference, newValue)
        }
    }

    /**
     * Updates summaries only for the language, orientation and night mode keys. Any key without a
     * matching preference on this screen is ignored.
     */
    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        val preference = findPreference<Preference>(key) ?: return
        // Checked before ListPreference, so an IntListPreference never falls through to the
        // language branch.
        if (preference is IntListPreference) {
            if (preference.key == "screenOrientation") {
                preference.setSummary(preference.entry)
            }
        } else if (preference is ListPreference) {
            if (preference.key == "languageLocale") {
                preference.setSummary(preference.entry)
            }
        } else if (preference.key == "themeNightMode") {
            // The summary comes from AppSettingsManager, not from the passed preferences. The
            // AMOLED black variants share the summary of their plain mode, and any other mode
            // shows "off".
            when (
                AppSettingsManager.instance.themeNightMode
            ) {
                ThemeNightMode.Always -> {
                    preference.setSummary(R.string.always_on)
                }

                ThemeNightMode.AlwaysAmoledBlack -> {
                    preference.setSummary(R.string.always_on_amoled_black)
                }

                ThemeNightMode.ScheduledSwitch -> {
                    preference.setSummary(R.string.switching_between_light_theme_day_and_dark_theme_night_based_on_the_time_of_day)
                }

                ThemeNightMode.ScheduledSwitchAmoledBlack -> {
                    preference.setSummary(R.string.switching_between_light_theme_day_and_dark_theme_night_based_on_the_time_of_day)
                }

                ThemeNightMode.FollowSystem -> {
                    preference.summary =
                        getString(R.string.follow_android_systems_dark_theme_setup)
                }

                ThemeNightMode.FollowSystemAmoledBlack -> {
                    preference.summary =
                        getString(R.string.follow_android_systems_dark_theme_setup)
                }

                else -> {
                    preference.summary = getString(R.string.off)
                }
            }
        }
    }

    /**
     * Returning true lets the ListPreference store the new value after the language is applied.
     */
    private fun applyLanguageLocale(preference: Preference?, any: Any?): Boolean {
        LocaleManager.applyLanguage(requireAppContext(), any as String?)
        refreshActivityLocale()
        return true
    }

    /**
     * Failures while showing the dialog are only printed. The click is still reported as handled.
     */
    private fun showColorPicker(prefKey: String?, preference: Preference?): Boolean {
        try {
            showColorPickerDialog(prefKey)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return true
    }

    /**
     * Opened on the activity's fragment manager, not the parent fragment manager used by the color
     * picker.
     */
    private fun showPreferenceDialog(preference: Preference?): Boolean {
        val nightModePreferenceFragment = NightModePreferenceFragment()
        nightModePreferenceFragment.show(
            requireActivity().supportFragmentManager,
            NightModePreferenceFragment::class.java.simpleName
        )
        return true
    }

    private fun applyScreenOrientation(preference: Preference?, any: Any?): Boolean {
        val lookup = ScreenOrientation.lookup
        // Parses the stored string as an int. A null value throws through !!, and non-numeric text
        // throws NumberFormatException.
        val orientationIndex = (any as String?)!!.toInt()
        val screenOrientation = lookup.fromValue(orientationIndex)
        AppSettingsManager.instance.setScreenOrientation(screenOrientation)
        // Returning true afterwards lets the preference keep the new value.
        refreshActivityLocale()
        return true
    }

    private fun showColorPickerDialog(prefKey: String?) {
        val parentFragmentManager = this.getParentFragmentManager()
        val colorPickerDialog = ColorPickerDialog()
        // The picker is told the current theme name, and its callback routes the picked color,
        // summary and value to applyUiTheme.
        colorPickerDialog.setSelectedValue(prefKey)
        colorPickerDialog.setOnColorSelected { _, color, summary, spKey ->
            applyUiTheme(summary, spKey, color)
        }
        val tag = "ColorPickerDialog"
        colorPickerDialog.show(parentFragmentManager, tag)
    }

    private fun launchDelayedRefresh(themeNightMode: ThemeNightMode?) {
        // Runs in the view's lifecycle scope, so a pending recreate is cancelled if the view is
        // destroyed first. The passed night mode is not read.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(5)
            refreshActivityLocale()
        }
    }

    /**
     * Does nothing when the host activity is not a BaseLanguageLocaleActivity.
     */
    private fun refreshActivityLocale() {
        (requireActivity() as? BaseLanguageLocaleActivity)?.recreateLater()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the view, so each emitted
        // event schedules one delayed recreate while the view exists.
        AppState.feedEvents.observe(viewLifecycleOwner) {
            launchDelayedRefresh(it)
        }
    }
}
