/*
 * Routes preference changes to PodcastPrefsFragment.onSyncPreferenceChange, with the fragment held
 * in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class SyncPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PodcastPrefsFragment fragment;

    public SyncPreferenceChangeListener(PodcastPrefsFragment podcastPrefsFragment) {
        this.fragment = podcastPrefsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The handler's boolean is returned as is: true lets the new value be saved, false rejects
        // it.
        return PodcastPrefsFragment.onSyncPreferenceChange(this.fragment, preference, obj);
    }
}
