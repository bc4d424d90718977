/*
 * Stateless preference-change listener whose accept-or-reject verdict comes from
 * PrefsDataFragment.onDataSettingChanged.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DataSettingChangeListener implements Preference.OnPreferenceChangeListener {
    public static final DataSettingChangeListener INSTANCE = new DataSettingChangeListener();

    private DataSettingChangeListener() {
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PrefsDataFragment.onDataSettingChanged(preference, obj);
    }
}
