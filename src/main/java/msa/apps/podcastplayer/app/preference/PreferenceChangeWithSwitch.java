/*
 * Preference-change listener that carries an AutoBackupSettingsFragment and a
 * SwitchPreferenceCompat and forwards both, with the changed preference and its proposed value, to
 * AutoBackupSettingsFragment.relayAutoBackupToggled.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public final class PreferenceChangeWithSwitch implements Preference.OnPreferenceChangeListener {
    public final AutoBackupSettingsFragment actions;
    /**
     * The switch is captured at construction and reaches the handler alongside, and separately
     * from, the preference being changed.
     */
    public final SwitchPreferenceCompat switchPreference;

    public PreferenceChangeWithSwitch(AutoBackupSettingsFragment autoBackupSettingsFragment, SwitchPreferenceCompat switchPreferenceCompat) {
        this.actions = autoBackupSettingsFragment;
        this.switchPreference = switchPreferenceCompat;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return AutoBackupSettingsFragment.relayAutoBackupToggled(this.actions, this.switchPreference, preference, obj);
    }
}
