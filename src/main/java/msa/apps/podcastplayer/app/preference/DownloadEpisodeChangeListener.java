/*
 * Preference-change listener whose acceptance decision comes from
 * PrefsEpisodesFragment.onDownloadEpisodeChanged, given the fragment stored at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DownloadEpisodeChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrefsEpisodesFragment actions;

    public DownloadEpisodeChangeListener(PrefsEpisodesFragment prefsEpisodesFragment) {
        this.actions = prefsEpisodesFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PrefsEpisodesFragment.onDownloadEpisodeChanged(this.actions, preference, obj);
    }
}
