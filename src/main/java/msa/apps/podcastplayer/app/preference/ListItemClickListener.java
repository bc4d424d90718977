/*
 * Forwards preference clicks to ListPreferenceFragment.onListItemClicked, with the fragment held
 * in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ListItemClickListener implements Preference.OnPreferenceClickListener {
    public final ListPreferenceFragment fragment;

    public ListItemClickListener(ListPreferenceFragment listPreferenceFragment) {
        this.fragment = listPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The boolean from the fragment method tells the framework whether the click was handled.
        return ListPreferenceFragment.onListItemClicked(this.fragment, preference);
    }
}
