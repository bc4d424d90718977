/*
 * Routes preference changes to SleepTimerPrefFragment.onEndTimeChanged, supplying the fragment and
 * a SharedPreferences captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class SwitchPreferenceChangeListener5 implements Preference.OnPreferenceChangeListener {
    public final SleepTimerPrefFragment fragment;
    public final SharedPreferences prefs;

    public SwitchPreferenceChangeListener5(SleepTimerPrefFragment sleepTimerPrefFragment, SharedPreferences sharedPreferences) {
        this.fragment = sleepTimerPrefFragment;
        this.prefs = sharedPreferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj is the proposed new value for the changed preference; returning true lets the
        // preference store it, while false keeps the previous value.
        return SleepTimerPrefFragment.onEndTimeChanged(this.fragment, this.prefs, preference, obj);
    }
}
