/*
 * Routes preference changes to SleepTimerPrefFragment.onScheduledEnabledChanged, passing a
 * SwitchPreferenceCompat and the fragment bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public final class SwitchPreferenceChangeListener3 implements Preference.OnPreferenceChangeListener {
    public final SwitchPreferenceCompat switchPreference;
    public final SleepTimerPrefFragment fragment;

    public SwitchPreferenceChangeListener3(SwitchPreferenceCompat switchPreferenceCompat, SleepTimerPrefFragment sleepTimerPrefFragment) {
        this.switchPreference = switchPreferenceCompat;
        this.fragment = sleepTimerPrefFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The stored switch and fragment come first, then the changed preference and its proposed
        // value obj; if the handler returns false, the preference keeps its old value, and if
        // true, the new one is saved.
        return SleepTimerPrefFragment.onScheduledEnabledChanged(this.switchPreference, this.fragment, preference, obj);
    }
}
