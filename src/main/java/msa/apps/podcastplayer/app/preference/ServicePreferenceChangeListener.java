/*
 * Routes preference changes to MediaPlayerPrefsFragment.onPlayModeChanged, with a Preference, the
 * fragment and a SharedPreferences bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class ServicePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final MediaPlayerPrefsFragment fragment;
    /**
     * Fixed at construction; the preference being changed reaches onPreferenceChange as a separate
     * parameter that shadows this field.
     */
    public final Preference preference;
    public final SharedPreferences preferences;

    public ServicePreferenceChangeListener(Preference preference, MediaPlayerPrefsFragment mediaPlayerPrefsFragment, SharedPreferences sharedPreferences) {
        this.preference = preference;
        this.fragment = mediaPlayerPrefsFragment;
        this.preferences = sharedPreferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Arguments go in this order: stored preference, fragment, preferences, then the changed
        // preference and its proposed value; the returned boolean decides whether that value is
        // kept.
        return MediaPlayerPrefsFragment.onPlayModeChanged(this.preference, this.fragment, this.preferences, preference, obj);
    }
}
