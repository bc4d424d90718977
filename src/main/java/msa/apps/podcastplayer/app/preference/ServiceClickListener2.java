/*
 * Forwards preference clicks to MediaPlayerPrefsFragment.onFastForwardTimeClicked, together with a
 * fragment, a SharedPreferences and a Preference captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class ServiceClickListener2 implements Preference.OnPreferenceClickListener {
    /**
     * This stored preference is separate from the clicked one, which arrives as the
     * onPreferenceClick parameter of the same name.
     */
    public final Preference preference;
    public final MediaPlayerPrefsFragment fragment;
    public final SharedPreferences preferences;

    public ServiceClickListener2(MediaPlayerPrefsFragment mediaPlayerPrefsFragment, SharedPreferences sharedPreferences, Preference preference) {
        this.fragment = mediaPlayerPrefsFragment;
        this.preferences = sharedPreferences;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Here the parameter shadows the field, so this.preference is the stored one and the bare
        // name is the clicked one; the handler gets both, the stored one first.
        return MediaPlayerPrefsFragment.onFastForwardTimeClicked(this.fragment, this.preferences, this.preference, preference);
    }
}
