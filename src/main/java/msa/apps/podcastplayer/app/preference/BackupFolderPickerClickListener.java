/*
 * Preference click listener that delegates to
 * AutoBackupSettingsFragment.onBackupFolderPickerClicked, using the fragment captured when it was
 * created.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class BackupFolderPickerClickListener implements Preference.OnPreferenceClickListener {
    public final AutoBackupSettingsFragment actions;

    public BackupFolderPickerClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.actions = autoBackupSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return AutoBackupSettingsFragment.onBackupFolderPickerClicked(this.actions, preference);
    }
}
