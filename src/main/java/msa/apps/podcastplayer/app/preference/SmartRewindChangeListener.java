/*
 * Preference-change listener that lets MediaPlayerPrefsFragment.onSmartRewindChanged accept or
 * veto a new value, using the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class SmartRewindChangeListener implements Preference.OnPreferenceChangeListener {
    public final MediaPlayerPrefsFragment actions;

    public SmartRewindChangeListener(MediaPlayerPrefsFragment mediaPlayerPrefsFragment) {
        this.actions = mediaPlayerPrefsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return MediaPlayerPrefsFragment.onSmartRewindChanged(this.actions, preference, obj);
    }
}
