/*
 * Shows a bottom sheet where the user picks the night-mode theme (off, always, follow system or
 * scheduled) with an optional AMOLED-black variant and sunrise/sunset times, and writes each
 * change straight to AppSettingsManager. onCreateView inflates and binds the views. onViewCreated
 * fills the controls from the stored settings and only then attaches listeners. Radio and checkbox
 * changes go through the companion helpers to saveThemeNightMode, which joins the two controls
 * into one ThemeNightMode value. Two text watchers store the schedule times as minutes since
 * midnight and keep sunrise no later than sunset.
 */
package msa.apps.podcastplayer.app.preference.choice

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.common.ThemeNightMode
import app.ui.state.AppState
import app.ids.AppSettingsManager
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.app.views.base.BaseLanguageLocaleActivity
import msa.apps.podcastplayer.widget.text.TimeEditText

class NightModePreferenceFragment : BaseBottomSheetFragment() {

    private lateinit var modeRadioGroup: RadioGroup
    private lateinit var offRadioButton: RadioButton
    private lateinit var alwaysOnRadioButton: RadioButton
    private lateinit var followSystemRadioButton: RadioButton
    private lateinit var scheduleRadioButton: RadioButton
    private lateinit var sunriseTime: TimeEditText
    private lateinit var sunsetTime: TimeEditText
    private lateinit var scheduleTimeLayout: View
    private lateinit var amoledCheckBox: CheckBox
    /**
     * Holds the mode last read from settings or last computed by saveThemeNightMode, which
     * overwrites it before comparing it with the stored value.
     */
    private lateinit var themeNightMode: ThemeNightMode

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflateRootView(inflater, container, R.layout.night_mode)


        TextZoomHelper.applyZoomToView(rootView)


        // Bound here so that onViewCreated, the watchers and the companion helpers can reach them;
        // reading any of these lateinit fields before this point throws.
        modeRadioGroup = rootView.findViewById(R.id.button_night_mode_switch_group)
        offRadioButton = rootView.findViewById(R.id.switch_night_mode_off)
        alwaysOnRadioButton = rootView.findViewById(R.id.button_night_mode_always_on)
        followSystemRadioButton = rootView.findViewById(R.id.switch_night_mode_follow_system)
        scheduleRadioButton = rootView.findViewById(R.id.button_night_mode_schedule)
        scheduleTimeLayout = rootView.findViewById(R.id.night_mode_schedule_time_layout)
        sunriseTime = rootView.findViewById(R.id.text_night_mode_sunrise_input)
        sunsetTime = rootView.findViewById(R.id.text_night_mode_sunset_input)
        amoledCheckBox = rootView.findViewById(R.id.switch_night_mode_amoled)

        // Following the system dark mode needs Android 9 (API 28) or later
        if (Build.VERSION.SDK_INT < 28)
            ViewUtils.setGone(followSystemRadioButton)

        return rootView
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watchers added in onViewCreated, so that one pair is attached per created
        // view.
        sunriseTime.removeTextChangedListener(sunriseWatcher)
        sunsetTime.removeTextChangedListener(sunsetWatcher)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val themeHelper = AppSettingsManager
        themeNightMode = themeHelper.themeNightMode

        // The AMOLED checkbox shows for every mode except Disabled, and the schedule fields show
        // only for the scheduled modes; updateLayoutForMode applies the same rules when the
        // selection changes.
        when (themeNightMode) {
            ThemeNightMode.Disabled -> ViewUtils.setGone(amoledCheckBox, scheduleTimeLayout)
            ThemeNightMode.Always, ThemeNightMode.AlwaysAmoledBlack -> {
                ViewUtils.setVisible(amoledCheckBox)
                ViewUtils.setGone(scheduleTimeLayout)
            }
            ThemeNightMode.FollowSystem, ThemeNightMode.FollowSystemAmoledBlack -> {
                ViewUtils.setVisible(amoledCheckBox)
                ViewUtils.setGone(scheduleTimeLayout)
            }
            ThemeNightMode.ScheduledSwitch, ThemeNightMode.ScheduledSwitchAmoledBlack -> ViewUtils.setVisible(
                amoledCheckBox, scheduleTimeLayout)
            else -> {}
        }

        // Each AMOLED mode checks the same radio button as its plain mode, and the checkbox
        // carries the AMOLED part.
        offRadioButton.isChecked = themeNightMode === ThemeNightMode.Disabled
        alwaysOnRadioButton.isChecked = themeNightMode === ThemeNightMode.Always || themeNightMode === ThemeNightMode.AlwaysAmoledBlack
        followSystemRadioButton.isChecked = themeNightMode.isFollowSystem()
        scheduleRadioButton.isChecked = themeNightMode.isScheduledSwitch()
        amoledCheckBox.isChecked = themeNightMode.isAmoledBlack()
        // Stored times are minutes since midnight; for example, 390 gives hour 6 and minute 30.
        var hour = themeHelper.sunriseTimeInMinutes / 60
        var minute = themeHelper.sunriseTimeInMinutes % 60
        sunriseTime.setHour(hour)
        sunriseTime.minutes = minute
        hour = themeHelper.sunsetTimeInMinutes / 60
        minute = themeHelper.sunsetTimeInMinutes % 60
        sunsetTime.setHour(hour)
        sunsetTime.minutes = minute
        // The listeners are registered after the controls are filled, so setting the initial
        // values above cannot call saveThemeNightMode or the watchers.
        modeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            updateLayoutForMode(this, group, checkedId)
        }
        amoledCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAmoledStateChanged(this, buttonView, isChecked)
        }
        sunriseTime.addTextChangedListener(sunriseWatcher)
        sunsetTime.addTextChangedListener(sunsetWatcher)
    }

    /**
     * Rebuilds the mode from the checked radio button and the checkbox, stores it if it differs,
     * and posts the new mode to AppState.feedEvents only when the visible result changes.
     */
    private fun saveThemeNightMode() {
        // If none of the first three buttons is checked, the mode falls through to scheduled; for
        // example, always-on with the checkbox ticked gives AlwaysAmoledBlack.
        themeNightMode = if (offRadioButton.isChecked) {
            ThemeNightMode.Disabled
        } else if (alwaysOnRadioButton.isChecked) {
            if (amoledCheckBox.isChecked) ThemeNightMode.AlwaysAmoledBlack else ThemeNightMode.Always
        } else if (followSystemRadioButton.isChecked) {
            if (amoledCheckBox.isChecked) ThemeNightMode.FollowSystemAmoledBlack else ThemeNightMode.FollowSystem
        } else if (amoledCheckBox.isChecked) ThemeNightMode.ScheduledSwitchAmoledBlack else ThemeNightMode.ScheduledSwitch
        val themeHelper = AppSettingsManager
        val oldThemeNightMode = themeHelper.themeNightMode
        // If the value is unchanged, nothing is written and no event is posted.
        if (themeNightMode == oldThemeNightMode) return
        themeHelper.themeNightMode = themeNightMode
        // Both modes are resolved against the same theme colour, so only the night-mode difference
        // can make the two themes differ.
        val themeConfig = themeHelper.themeColor
        val oldTheme =
            BaseLanguageLocaleActivity.resolveTheme(themeConfig, oldThemeNightMode)
        val currentTheme =
            BaseLanguageLocaleActivity.resolveTheme(themeConfig, themeNightMode)
        // Only notify when the resolved theme or the follow-system behaviour actually changes
        if (currentTheme != oldTheme || themeNightMode.isFollowSystem() != oldThemeNightMode.isFollowSystem()) {
            // The new mode is posted so that other parts of the app can react; a switch between
            // the plain and AMOLED variants triggers it only if the resolved theme differs.
            AppState.feedEvents.post(themeNightMode)
        }
    }

    /**
     * Checks each edit to the sunrise field against the stored sunset; the settings are read fresh
     * on every edit rather than from fields.
     */
    private val sunriseWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Example: 7:15 gives 435, which is accepted with sunset stored at 1080 (18:00); 19:00
            // gives 1140, which is above 1080, so the field is reset.
            val night = sunriseTime.hour * 60 + sunriseTime.minutes
            val themeHelper = AppSettingsManager
            // A sunrise later than sunset is rejected by restoring the saved time
            if (night > themeHelper.sunsetTimeInMinutes) {
                val hour = themeHelper.sunriseTimeInMinutes / 60
                val minute = themeHelper.sunriseTimeInMinutes % 60
                sunriseTime.setHour(hour)
                sunriseTime.minutes = minute
            } else if (night != themeHelper.sunriseTimeInMinutes) {
                themeHelper.sunriseTimeInMinutes = night
            }
        }
    }

    /**
     * Mirrors sunriseWatcher: it rejects a sunset earlier than the stored sunrise.
     */
    private val sunsetWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val day = sunsetTime.hour * 60 + sunsetTime.minutes
            val themeHelper = AppSettingsManager
            // A sunset earlier than sunrise is rejected by restoring the saved time
            if (day < themeHelper.sunriseTimeInMinutes) {
                val hour = themeHelper.sunsetTimeInMinutes / 60
                val minute = themeHelper.sunsetTimeInMinutes % 60
                sunsetTime.setHour(hour)
                sunsetTime.minutes = minute
            } else if (day != themeHelper.sunsetTimeInMinutes) {
                themeHelper.sunsetTimeInMinutes = day
            }
        }
    }

    /**
     * These helpers take the fragment explicitly; the listener lambdas in onViewCreated pass this
     * fragment to them.
     */
    companion object {
        /**
         * Runs for each change of the mode radio group. It sets the same visibility as
         * onViewCreated for the new selection and then saves. An id not listed here leaves the
         * visibility as it was but still saves.
         */
        private fun updateLayoutForMode(fragment: NightModePreferenceFragment?,
                                        group: RadioGroup?,
                                        checkedId: Int) {
            when (checkedId) {
                R.id.button_night_mode_always_on -> {
                    ViewUtils.setVisible(fragment!!.amoledCheckBox)
                    ViewUtils.setGone(fragment.scheduleTimeLayout)
                }
                R.id.button_night_mode_schedule -> ViewUtils.setVisible(
                    fragment!!.amoledCheckBox, fragment.scheduleTimeLayout)
                R.id.switch_night_mode_follow_system -> {
                    ViewUtils.setVisible(fragment!!.amoledCheckBox)
                    ViewUtils.setGone(fragment.scheduleTimeLayout)
                }
                R.id.switch_night_mode_off -> ViewUtils.setGone(
                    fragment!!.amoledCheckBox, fragment.scheduleTimeLayout)
            }
            fragment!!.saveThemeNightMode()
        }

        /**
         * Any toggle of the checkbox recomputes and saves the whole mode, so the radio selection
         * is read again along with the new checkbox state.
         */
        private fun onAmoledStateChanged(fragment: NightModePreferenceFragment?,
                                         buttonView: CompoundButton?,
                                         isChecked: Boolean) {
            fragment!!.saveThemeNightMode()
        }
    }
}
