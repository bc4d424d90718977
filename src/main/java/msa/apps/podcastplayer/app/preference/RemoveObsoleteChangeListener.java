/*
 * Preference-change listener that defers to PodcastPrefsFragment.handleRemoveObsoletePreference,
 * passing the fragment held since construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class RemoveObsoleteChangeListener implements Preference.OnPreferenceChangeListener {
    public final PodcastPrefsFragment actions;

    public RemoveObsoleteChangeListener(PodcastPrefsFragment podcastPrefsFragment) {
        this.actions = podcastPrefsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PodcastPrefsFragment.handleRemoveObsoletePreference(this.actions, preference, obj);
    }
}
