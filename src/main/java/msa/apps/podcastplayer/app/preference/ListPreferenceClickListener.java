/*
 * Forwards preference clicks to ListPreferenceFragment.showListPreferenceDialog, passing the
 * fragment held since construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ListPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final ListPreferenceFragment fragment;

    public ListPreferenceClickListener(ListPreferenceFragment listPreferenceFragment) {
        this.fragment = listPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Its boolean result tells the preference framework whether the click counts as handled.
        return ListPreferenceFragment.showListPreferenceDialog(this.fragment, preference);
    }
}
