/*
 * Routes change events of a preference to PrefsEpisodesFragment.onAutoDownloadPreferenceChange,
 * passing the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class AutoDownloadPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrefsEpisodesFragment fragment;

    public AutoDownloadPreferenceChangeListener(PrefsEpisodesFragment prefsEpisodesFragment) {
        this.fragment = prefsEpisodesFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The returned boolean is the verdict on the change: true lets the preference store the
        // new value, false discards it.
        return PrefsEpisodesFragment.onAutoDownloadPreferenceChange(this.fragment, preference, obj);
    }
}
