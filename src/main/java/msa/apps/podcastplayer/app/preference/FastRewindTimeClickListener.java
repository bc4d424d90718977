/*
 * Preference click listener that carries a MediaPlayerPrefsFragment, a SharedPreferences store and
 * a Preference, and forwards them with the clicked preference to
 * MediaPlayerPrefsFragment.onFastRewindTimeClicked.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class FastRewindTimeClickListener implements Preference.OnPreferenceClickListener {
    public final MediaPlayerPrefsFragment actions;
    public final SharedPreferences prefs;
    /**
     * Captured at construction and passed separately from the clicked preference, which may or may
     * not be the same object.
     */
    public final Preference preference;

    public FastRewindTimeClickListener(MediaPlayerPrefsFragment mediaPlayerPrefsFragment, SharedPreferences sharedPreferences, Preference preference) {
        this.actions = mediaPlayerPrefsFragment;
        this.prefs = sharedPreferences;
        this.preference = preference;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return MediaPlayerPrefsFragment.onFastRewindTimeClicked(this.actions, this.prefs, this.preference, preference);
    }
}
