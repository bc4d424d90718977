/*
 * Turns a preference change callback into a call to the static
 * ChangeAwarePrefsFragment.onPreferenceChanged, with the captured fragment as the first argument.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class PreferenceChangeDelegateS implements Preference.OnPreferenceChangeListener {
    public final ChangeAwarePrefsFragment fragment;

    public PreferenceChangeDelegateS(ChangeAwarePrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The boolean is returned unchanged; under the androidx preference contract, true lets the
        // new value be stored and false rejects it.
        return ChangeAwarePrefsFragment.onPreferenceChanged(this.fragment, preference, newValue);
    }
}
