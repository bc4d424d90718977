/*
 * Routes preference changes to CarModePrefsFragment.onScreenAlwaysOnChanged, together with the
 * SwitchPreferenceCompat held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public final class SwitchPreferenceChangeListener2 implements Preference.OnPreferenceChangeListener {
    public final SwitchPreferenceCompat switchPreference;

    public SwitchPreferenceChangeListener2(SwitchPreferenceCompat switchPreferenceCompat) {
        this.switchPreference = switchPreferenceCompat;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The stored switch need not be the preference being changed; the handler's true or false
        // result accepts or rejects the new value.
        return CarModePrefsFragment.onScreenAlwaysOnChanged(this.switchPreference, preference, obj);
    }
}
