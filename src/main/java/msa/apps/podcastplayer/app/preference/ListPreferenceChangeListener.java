/*
 * Routes preference value changes to ListPreferenceFragment.onListPreferenceValueChanged, with the
 * held fragment.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreferenceFragment fragment;

    public ListPreferenceChangeListener(ListPreferenceFragment listPreferenceFragment) {
        this.fragment = listPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // obj carries the proposed new value; a true result lets the preference keep it, while
        // false rejects it.
        return ListPreferenceFragment.onListPreferenceValueChanged(this.fragment, preference, obj);
    }
}
