/*
 * Routes preference changes to PodcastPrefsFragment.handleUpdateIntervalPreference, together with
 * the fragment given at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class SyncPreferenceChangeListener2 implements Preference.OnPreferenceChangeListener {
    public final PodcastPrefsFragment fragment;

    public SyncPreferenceChangeListener2(PodcastPrefsFragment podcastPrefsFragment) {
        this.fragment = podcastPrefsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj is the proposed value; when the handler returns false, the preference keeps its
        // current value.
        return PodcastPrefsFragment.handleUpdateIntervalPreference(this.fragment, preference, obj);
    }
}
