/*
 * Forwards clicks on a preference to AutoBackupSettingsFragment.onExportClick, supplying the
 * fragment held since construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ExportClickListener implements Preference.OnPreferenceClickListener {
    public final AutoBackupSettingsFragment fragment;

    public ExportClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The boolean goes back to the preference framework to say whether the click was handled.
        return AutoBackupSettingsFragment.onExportClick(this.fragment, preference);
    }
}
