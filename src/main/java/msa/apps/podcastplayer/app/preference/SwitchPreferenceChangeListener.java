/*
 * Routes preference changes to CarModePrefsFragment.onKeepScreenOnChanged, along with a
 * SwitchPreferenceCompat bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public final class SwitchPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final SwitchPreferenceCompat switchPreference;

    public SwitchPreferenceChangeListener(SwitchPreferenceCompat switchPreferenceCompat) {
        this.switchPreference = switchPreferenceCompat;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Passes the stored switch, the changed preference and its proposed value; the returned
        // boolean decides whether that value is saved.
        return CarModePrefsFragment.onKeepScreenOnChanged(this.switchPreference, preference, obj);
    }
}
