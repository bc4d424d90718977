/*
 * Preference-change listener that lets PrefsEpisodesFragment.onUseEmbeddedArtworkChanged accept or
 * reject a new value, with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class UseEmbeddedArtworkChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrefsEpisodesFragment actions;

    public UseEmbeddedArtworkChangeListener(PrefsEpisodesFragment prefsEpisodesFragment) {
        this.actions = prefsEpisodesFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PrefsEpisodesFragment.onUseEmbeddedArtworkChanged(this.actions, preference, obj);
    }
}
