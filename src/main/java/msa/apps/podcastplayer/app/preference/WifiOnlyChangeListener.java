/*
 * Preference-change listener that defers to PrefsDataFragment.wifiOnlyChangeBridge, passing the
 * fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class WifiOnlyChangeListener implements Preference.OnPreferenceChangeListener {
    public final PrefsDataFragment actions;

    public WifiOnlyChangeListener(PrefsDataFragment prefsDataFragment) {
        this.actions = prefsDataFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PrefsDataFragment.wifiOnlyChangeBridge(this.actions, preference, obj);
    }
}
