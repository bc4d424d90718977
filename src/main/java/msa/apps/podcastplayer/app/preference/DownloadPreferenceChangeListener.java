/*
 * Routes preference change events to PrefsEpisodesFragment.onDownloadPreferenceChange, with the
 * fragment held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DownloadPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrefsEpisodesFragment fragment;

    public DownloadPreferenceChangeListener(PrefsEpisodesFragment prefsEpisodesFragment) {
        this.fragment = prefsEpisodesFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // When the handler returns false, the old value stays; when it returns true, the framework
        // saves the new one.
        return PrefsEpisodesFragment.onDownloadPreferenceChange(this.fragment, preference, obj);
    }
}
