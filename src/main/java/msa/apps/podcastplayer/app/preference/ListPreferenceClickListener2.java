/*
 * Forwards preference clicks to ListPreferenceFragment.onListOptionClicked, together with the held
 * fragment.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ListPreferenceClickListener2 implements Preference.OnPreferenceClickListener {
    public final ListPreferenceFragment fragment;

    public ListPreferenceClickListener2(ListPreferenceFragment listPreferenceFragment) {
        this.fragment = listPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns the handler's verdict on whether the click was consumed, which the preference
        // framework then acts on.
        return ListPreferenceFragment.onListOptionClicked(this.fragment, preference);
    }
}
