/*
 * Preference click listener that carries a PrefsEpisodesFragment, a SharedPreferences store and a
 * Preference, and hands them, with the clicked preference, to
 * PrefsEpisodesFragment.onMarkAsPlayedPreferenceClick.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class MarkAsPlayedPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsEpisodesFragment actions;
    public final SharedPreferences prefs;
    /**
     * Stored separately from the clicked preference that onPreferenceClick receives; the handler
     * gets both, with the stored one first.
     */
    public final Preference preference;

    public MarkAsPlayedPreferenceClickListener(PrefsEpisodesFragment prefsEpisodesFragment, SharedPreferences sharedPreferences, Preference preference) {
        this.actions = prefsEpisodesFragment;
        this.prefs = sharedPreferences;
        this.preference = preference;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsEpisodesFragment.onMarkAsPlayedPreferenceClick(this.actions, this.prefs, this.preference, preference);
    }
}
