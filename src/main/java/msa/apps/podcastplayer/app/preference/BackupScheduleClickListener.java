/*
 * Delegates a preference click to AutoBackupSettingsFragment.onScheduleClicked, passing the
 * fragment captured at construction and the clicked preference.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class BackupScheduleClickListener implements Preference.OnPreferenceClickListener {
    public final AutoBackupSettingsFragment actions;

    public BackupScheduleClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.actions = autoBackupSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return AutoBackupSettingsFragment.onScheduleClicked(this.actions, preference);
    }
}
