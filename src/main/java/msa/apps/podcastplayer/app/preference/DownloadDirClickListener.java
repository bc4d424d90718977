/*
 * Delegates a preference click to DownloadPreferences.onDownloadDirClicked, passing the
 * DownloadPreferences object held since construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DownloadDirClickListener implements Preference.OnPreferenceClickListener {
    public final DownloadPreferences actions;

    public DownloadDirClickListener(DownloadPreferences downloadPreferences) {
        this.actions = downloadPreferences;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return DownloadPreferences.onDownloadDirClicked(this.actions, preference);
    }
}
