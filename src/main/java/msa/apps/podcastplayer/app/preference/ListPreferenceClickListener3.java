/*
 * Forwards preference clicks to ListPreferenceFragment.onListPreferenceSelected, pairing each one
 * with the stored fragment.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ListPreferenceClickListener3 implements Preference.OnPreferenceClickListener {
    public final ListPreferenceFragment fragment;

    public ListPreferenceClickListener3(ListPreferenceFragment listPreferenceFragment) {
        this.fragment = listPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The returned boolean goes to the preference framework as the flag that marks the click
        // as handled.
        return ListPreferenceFragment.onListPreferenceSelected(this.fragment, preference);
    }
}
