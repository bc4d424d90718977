/*
 * Turns a preference change callback into a call to the static
 * ChangeAwarePrefsFragment.onPreferenceValueChanged, with the captured fragment as the first
 * argument.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class PreferenceChangeDelegateT implements Preference.OnPreferenceChangeListener {
    public final ChangeAwarePrefsFragment fragment;

    public PreferenceChangeDelegateT(ChangeAwarePrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The boolean is returned unchanged; true lets the preference store newValue and false
        // keeps the old value.
        return ChangeAwarePrefsFragment.onPreferenceValueChanged(this.fragment, preference, newValue);
    }
}
