/*
 * Routes preference changes to SleepTimerPrefFragment.onStartOnPlayingChanged, passing a
 * SwitchPreferenceCompat and the fragment bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public final class SwitchPreferenceChangeListener4 implements Preference.OnPreferenceChangeListener {
    public final SwitchPreferenceCompat switchPreference;
    public final SleepTimerPrefFragment fragment;

    public SwitchPreferenceChangeListener4(SwitchPreferenceCompat switchPreferenceCompat, SleepTimerPrefFragment sleepTimerPrefFragment) {
        this.switchPreference = switchPreferenceCompat;
        this.fragment = sleepTimerPrefFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The stored switch and fragment come first, then the changed preference and its proposed
        // value obj; the handler's boolean decides whether obj is saved, with false leaving the
        // earlier value.
        return SleepTimerPrefFragment.onStartOnPlayingChanged(this.switchPreference, this.fragment, preference, obj);
    }
}
