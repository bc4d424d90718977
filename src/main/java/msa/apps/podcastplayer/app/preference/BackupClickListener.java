/*
 * Forwards clicks on a preference to AutoBackupSettingsFragment.onBackupClick, together with the
 * fragment held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class BackupClickListener implements Preference.OnPreferenceClickListener {
    public final AutoBackupSettingsFragment fragment;

    public BackupClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The boolean from the fragment method tells the preference framework whether the click
        // was consumed.
        return AutoBackupSettingsFragment.onBackupClick(this.fragment, preference);
    }
}
