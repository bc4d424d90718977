/*
 * Forwards preference clicks to MediaPlayerPrefsFragment.onAudioEffectsClicked, with the fragment
 * held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ServiceClickListener implements Preference.OnPreferenceClickListener {
    public final MediaPlayerPrefsFragment fragment;

    public ServiceClickListener(MediaPlayerPrefsFragment mediaPlayerPrefsFragment) {
        this.fragment = mediaPlayerPrefsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns the handler's boolean, which tells the framework whether the click was consumed.
        return MediaPlayerPrefsFragment.onAudioEffectsClicked(this.fragment, preference);
    }
}
