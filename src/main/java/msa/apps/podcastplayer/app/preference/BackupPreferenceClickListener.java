/*
 * Forwards preference clicks to AutoBackupSettingsFragment.onBackupPreferenceClick, pairing each
 * click with the fragment given to the constructor.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class BackupPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final AutoBackupSettingsFragment fragment;

    public BackupPreferenceClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The result, true or false, tells the framework whether the click was handled.
        return AutoBackupSettingsFragment.onBackupPreferenceClick(this.fragment, preference);
    }
}
