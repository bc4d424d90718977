/*
 * Forwards preference clicks to DownloadPreferences.onPlayerPreferenceClick, pairing each one with
 * the held DownloadPreferences instance.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class PlayerPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final DownloadPreferences fragment;

    public PlayerPreferenceClickListener(DownloadPreferences downloadPreferences) {
        this.fragment = downloadPreferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The handler's boolean is returned to the framework to say whether the click was handled.
        return DownloadPreferences.onPlayerPreferenceClick(this.fragment, preference);
    }
}
