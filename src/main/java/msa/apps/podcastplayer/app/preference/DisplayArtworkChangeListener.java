/*
 * Preference-change listener that lets PrefsEpisodesFragment.onDisplayArtworkChanged decide
 * whether a new value is accepted, using the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DisplayArtworkChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrefsEpisodesFragment actions;

    public DisplayArtworkChangeListener(PrefsEpisodesFragment prefsEpisodesFragment) {
        this.actions = prefsEpisodesFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PrefsEpisodesFragment.onDisplayArtworkChanged(this.actions, preference, obj);
    }
}
