/*
 * Builds the sleep timer settings screen and keeps its two switches, scheduled sleep timer and
 * start-on-playing, mutually exclusive, showing each switch's dependent preferences only while
 * that switch is on. onCreatePreferences loads the XML, caches the dependent preferences in
 * internal fields, fills both duration lists from SleepTimerPreset, writes the initial summaries
 * and then attaches the change listeners. The listeners are private top-level classes that reach
 * back into the fragment's fields, so those fields must be set before any change can fire. The
 * start and end time listeners refuse equal times and refresh the scheduled switch's summary.
 */
package msa.apps.podcastplayer.app.preference

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.preference.widgets.IntListPreference
import msa.apps.podcastplayer.app.preference.widgets.TimePickerPreference
import msa.apps.podcastplayer.app.preference.widgets.TimePickerPreferenceDialog
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerPreset

/**
 * Sleep timer related settings.
 */
class SleepTimerPrefFragment : BasePrefsFragment() {

    /**
     * Held in fields so a preference removed from its category can later be added back through the
     * same reference by applyScheduledEnabled or applyStartOnPlaying.
     */
    internal var scheduledCategory: PreferenceCategory? = null
    internal var startTimePref: TimePickerPreference? = null
    internal var endTimePref: TimePickerPreference? = null
    internal var durationPref: IntListPreference? = null

    internal var startOnPlayingCategory: PreferenceCategory? = null
    internal var startOnPlayingDurationPref: IntListPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val ctx = requireContext()
        // With readAgain set to false, the XML defaults are written only if default values have
        // never been set before, so stored user choices are kept.
        PreferenceManager.setDefaultValues(ctx, R.xml.prefs_sleep_timer, false)
        addPreferencesFromResource(R.xml.prefs_sleep_timer)

        scheduledCategory = findPreference("prefScheduledSleepTimeCategory")
        startTimePref = findPreference("prefScheduledSleepTimeStart")
        endTimePref = findPreference("prefScheduledSleepTimeEnd")

        // Both duration lists share the same preset entries from SleepTimerPreset.
        durationPref = findPreference("prefScheduledSleepTimeDuration")
        startOnPlayingCategory = findPreference("prefStartSleepTimerOnPlayingSleepTimeCategory")
        startOnPlayingDurationPref = findPreference(
            "prefStartSleepTimerOnPlayingSleepTimeDuration"
        )

        val labels = SleepTimerPreset.displayLabels
        val values = SleepTimerPreset.minuteValues
        durationPref?.entries = labels
        durationPref?.entryValues = values
        // "0" is the default selection for both lists and must match one of the SleepTimerPreset
        // minute values.
        durationPref?.setDefaultValue("0")
        startOnPlayingDurationPref?.entries = labels
        startOnPlayingDurationPref?.entryValues = values
        startOnPlayingDurationPref?.setDefaultValue("0")

        // The !! assumes the preference manager already has its shared preferences once the XML
        // has been added.
        val sharedPref = preferenceManager.sharedPreferences!!

        // Fills the summaries from the stored values before the user changes anything.
        onSharedPrefChanged(sharedPref, "prefScheduledSleepTimeEnabled")
        onSharedPrefChanged(sharedPref, "prefScheduledSleepTimeStart")
        onSharedPrefChanged(sharedPref, "prefScheduledSleepTimeEnd")
        onSharedPrefChanged(sharedPref, "prefScheduledSleepTimeDuration")
        onSharedPrefChanged(sharedPref, "prefStartSleepTimerOnPlayingSleepTimeDuration")

        val startOnPlayingPreference: SwitchPreferenceCompat? =
            findPreference("startSleepTimerOnPlaying")
        val scheduleTimerPreference: SwitchPreferenceCompat? =
            findPreference("prefScheduledSleepTimeEnabled")

        // If both switches are stored as on, start-on-playing wins and the scheduled switch is
        // turned off here. The scheduled block below then sees it unchecked and removes its three
        // time preferences. If start-on-playing is off, only its duration list is hidden.
        startOnPlayingPreference?.apply {
            if (isChecked) {
                scheduleTimerPreference?.isChecked = false
            } else {
                startOnPlayingCategory?.removePreference(startOnPlayingDurationPref!!)
            }
            onPreferenceChangeListener =
                StartOnPlayingChangeListener(scheduleTimerPreference, this@SleepTimerPrefFragment)
        }

        // Runs after the block above, so isChecked reflects any correction made there.
        scheduleTimerPreference?.apply {
            if (isChecked) {
                startOnPlayingPreference?.isChecked = false
            } else {
                scheduledCategory?.removePreference(startTimePref!!)
                scheduledCategory?.removePreference(endTimePref!!)
                scheduledCategory?.removePreference(durationPref!!)
            }
            onPreferenceChangeListener =
                ScheduledEnabledChangeListener(startOnPlayingPreference, this@SleepTimerPrefFragment)
        }
        startTimePref?.apply {
            onPreferenceChangeListener =
                StartTimeChangeListener(this@SleepTimerPrefFragment, sharedPref)
        }
        endTimePref?.apply {
            onPreferenceChangeListener =
                EndTimeChangeListener(this@SleepTimerPrefFragment, sharedPref)
        }
    }

    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        // Keys that are not in the current hierarchy, including preferences that were removed from
        // their category, are skipped.
        val preference = findPreference<Preference>(key) ?: return
        if (preference.key == "prefScheduledSleepTimeEnabled") {
            // 1320 and 1380 are the fallback values used when the keys have not been stored yet.
            val startTime = sharedPreferences.getInt("prefScheduledSleepTimeStart", 1320)
            val endTime = sharedPreferences.getInt("prefScheduledSleepTimeEnd", 1380)
            preference.summary = getString(
                R.string.automatically_turn_on_sleep_timer_when_start_playing_between_the_selected_time_1s_to_2s_,
                TimeFormatter.formatDuration(startTime),
                TimeFormatter.formatDuration(endTime)
            )
        } else if (preference is IntListPreference) {
            // Shows the label of the selected entry instead of the raw minute value.
            preference.summary = preference.displayValue
        }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Time picker preferences get their own dialog fragment, which is given this fragment as
        // target and the preference key. All other types use the default dialog handling.
        if (preference is TimePickerPreference) {
            val key = preference.getKey()
            val dialogFragment = TimePickerPreferenceDialog.newInstance(key)
            @Suppress("DEPRECATION")
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(
                parentFragmentManager,
                "TimepickerPreference"
            )
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }
}

/**
 * Rejects a start time equal to the current end time. For example, if the end is 1380 and the new
 * start is 1380, the dialog appears and false keeps the old value. A null end time is never
 * treated as a conflict.
 */
private class StartTimeChangeListener(
    private val fragment: SleepTimerPrefFragment,
    private val sharedPref: SharedPreferences
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val endMinutes = fragment.endTimePref?.timeMinutes
        val newStartMinutes = newValue as Int
        if (endMinutes == null || endMinutes != newStartMinutes) {
            // Launched instead of called inline, so the refresh runs after this method returns
            // true and the new value has been stored. Called inline, the summary would still show
            // the old time.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                fragment.onSharedPrefChanged(sharedPref, "prefScheduledSleepTimeEnabled")
            }
            return true
        }


        ThemedDialogBuilder(fragment.requireActivity())
            .setTitle(R.string.schedule_sleep_time)
            .setMessage(R.string.error_start_time_and_end_time_can_not_be_same_)
            .setPositiveButton(R.string.close) { _, _ ->
            }
            .show()
        // Returning false stops the preference from saving the rejected value.
        return false
    }
}

/**
 * Delegates to applyScheduledEnabled. newValue is the state the switch is about to take.
 */
private class ScheduledEnabledChangeListener(
    private val startOnPlayingPreference: SwitchPreferenceCompat?,
    private val fragment: SleepTimerPrefFragment
) : Preference.OnPreferenceChangeListener {


    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        return applyScheduledEnabled(startOnPlayingPreference, fragment, preference, newValue)
    }
}

/**
 * Delegates to applyStartOnPlaying. newValue is the state the switch is about to take.
 */
private class StartOnPlayingChangeListener(
    private val scheduleTimerPreference: SwitchPreferenceCompat?,
    private val fragment: SleepTimerPrefFragment
) : Preference.OnPreferenceChangeListener {


    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        return applyStartOnPlaying(scheduleTimerPreference, fragment, preference, newValue)
    }
}

/**
 * Mirror of StartTimeChangeListener. It compares the new end time with the current start time and
 * shows the same error when they match.
 */
private class EndTimeChangeListener(
    private val fragment: SleepTimerPrefFragment,
    private val sharedPref: SharedPreferences
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val startMinutes = fragment.startTimePref?.timeMinutes
        val newEndMinutes = newValue as Int
        if (startMinutes == null || startMinutes != newEndMinutes) {
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                fragment.onSharedPrefChanged(sharedPref, "prefScheduledSleepTimeEnabled")
            }
            return true
        }


        ThemedDialogBuilder(fragment.requireActivity())
            .setTitle(R.string.schedule_sleep_time)
            .setMessage(R.string.error_start_time_and_end_time_can_not_be_same_)
            .setPositiveButton(R.string.close) { _, _ ->
            }
            .show()
        return false
    }
}

/**
 * Setting isChecked from code does not call the other switch's change listener. This function
 * therefore hides the start-on-playing duration list itself instead of relying on that listener.
 * The !! calls require that onCreatePreferences found every dependent preference.
 */
private fun applyScheduledEnabled(
    startOnPlayingPreference: SwitchPreferenceCompat?,
    fragment: SleepTimerPrefFragment,
    preference: Preference,
    newValue: Any
): Boolean {
    if (newValue as Boolean) {
        startOnPlayingPreference?.isChecked = false
        fragment.startOnPlayingCategory?.removePreference(fragment.startOnPlayingDurationPref!!)
        // Show schedule-only prefs now that it's enabled.
        fragment.scheduledCategory?.addPreference(fragment.startTimePref!!)
        fragment.scheduledCategory?.addPreference(fragment.endTimePref!!)
        fragment.scheduledCategory?.addPreference(fragment.durationPref!!)
    } else {
        // Turning the schedule off only hides its preferences. Their stored times and duration
        // stay as they were.
        fragment.scheduledCategory?.removePreference(fragment.startTimePref!!)
        fragment.scheduledCategory?.removePreference(fragment.endTimePref!!)
        fragment.scheduledCategory?.removePreference(fragment.durationPref!!)
    }
    return true
}

/**
 * Mirror of applyScheduledEnabled. Turning start-on-playing on unchecks the scheduled switch,
 * removes the start, end and duration preferences and shows its own duration list. Turning it off
 * only hides that list.
 */
private fun applyStartOnPlaying(
    scheduleTimerPreference: SwitchPreferenceCompat?,
    fragment: SleepTimerPrefFragment,
    preference: Preference,
    newValue: Any
): Boolean {
    if (newValue as Boolean) {
        scheduleTimerPreference?.isChecked = false
        fragment.scheduledCategory?.removePreference(fragment.startTimePref!!)
        fragment.scheduledCategory?.removePreference(fragment.endTimePref!!)
        fragment.scheduledCategory?.removePreference(fragment.durationPref!!)
        fragment.startOnPlayingCategory?.addPreference(fragment.startOnPlayingDurationPref!!)
    } else {
        fragment.startOnPlayingCategory?.removePreference(fragment.startOnPlayingDurationPref!!)
    }
    // Always returns true, so the switch keeps its new state.
    return true
}
