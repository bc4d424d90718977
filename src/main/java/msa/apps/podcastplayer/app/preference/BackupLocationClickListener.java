/*
 * Forwards a preference click, along with the stored AutoBackupSettingsFragment, to its static
 * onBackupLocationClicked handler and returns what that handler reports.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class BackupLocationClickListener implements Preference.OnPreferenceClickListener {
    public final AutoBackupSettingsFragment actions;

    public BackupLocationClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.actions = autoBackupSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return AutoBackupSettingsFragment.onBackupLocationClicked(this.actions, preference);
    }
}
