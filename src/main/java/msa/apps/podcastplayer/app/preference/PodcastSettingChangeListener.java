/*
 * Stateless preference-change listener that lets PodcastPrefsFragment.onPodcastSettingChanged
 * accept or reject a new value.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class PodcastSettingChangeListener implements Preference.OnPreferenceChangeListener {
    public static final PodcastSettingChangeListener INSTANCE = new PodcastSettingChangeListener();

    private PodcastSettingChangeListener() {
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PodcastPrefsFragment.onPodcastSettingChanged(preference, obj);
    }
}
