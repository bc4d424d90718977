/*
 * Forwards a preference click, with the DownloadPreferences object captured when the listener was
 * created, to DownloadPreferences.onDownloadFolderClicked.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DownloadFolderClickListener implements Preference.OnPreferenceClickListener {
    public final DownloadPreferences actions;

    public DownloadFolderClickListener(DownloadPreferences downloadPreferences) {
        this.actions = downloadPreferences;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return DownloadPreferences.onDownloadFolderClicked(this.actions, preference);
    }
}
