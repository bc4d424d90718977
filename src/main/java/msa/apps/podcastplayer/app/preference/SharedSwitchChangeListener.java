/*
 * Routes preference changes to SleepTimerPrefFragment.onStartTimeChanged, supplying the fragment
 * and a SharedPreferences captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class SharedSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    public final SleepTimerPrefFragment fragment;
    public final SharedPreferences prefs;

    public SharedSwitchChangeListener(SleepTimerPrefFragment sleepTimerPrefFragment, SharedPreferences sharedPreferences) {
        this.fragment = sleepTimerPrefFragment;
        this.prefs = sharedPreferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj is the proposed new value; returning true lets the preference store it, while false
        // leaves the previous value in place.
        return SleepTimerPrefFragment.onStartTimeChanged(this.fragment, this.prefs, preference, obj);
    }
}
