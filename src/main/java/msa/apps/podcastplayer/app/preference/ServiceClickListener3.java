/*
 * Forwards preference clicks to MediaPlayerPrefsFragment.onPlaybackSpeedClicked, with the fragment
 * and a Preference bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ServiceClickListener3 implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final MediaPlayerPrefsFragment fragment;

    public ServiceClickListener3(MediaPlayerPrefsFragment mediaPlayerPrefsFragment, Preference preference) {
        this.fragment = mediaPlayerPrefsFragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // this.preference is the stored field, while the bare preference is the clicked parameter
        // that shadows it; the handler receives both, the stored one first.
        return MediaPlayerPrefsFragment.onPlaybackSpeedClicked(this.fragment, this.preference, preference);
    }
}
