/*
 * Stateless preference-change listener that defers the accept-or-reject decision to
 * DownloadPreferences.onDownloadSettingChanged.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DownloadSettingChangeListener implements Preference.OnPreferenceChangeListener {
    public static final DownloadSettingChangeListener INSTANCE = new DownloadSettingChangeListener();

    private DownloadSettingChangeListener() {
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return DownloadPreferences.onDownloadSettingChanged(preference, obj);
    }
}
