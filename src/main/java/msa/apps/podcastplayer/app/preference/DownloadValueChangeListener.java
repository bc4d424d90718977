/*
 * Stateless listener that lets DownloadPreferences.onDownloadValueChanged approve or veto each
 * proposed preference value.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DownloadValueChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * A shared instance; there are no fields, so one copy serves every use.
     */
    public static final DownloadValueChangeListener INSTANCE = new DownloadValueChangeListener();

    private DownloadValueChangeListener() {
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return DownloadPreferences.onDownloadValueChanged(preference, obj);
    }
}
