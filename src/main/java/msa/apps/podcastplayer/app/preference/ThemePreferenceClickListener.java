/*
 * Forwards preference clicks to UiPreferencesFragment.onThemePreferenceClick, with the fragment
 * and a String key fixed at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ThemePreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final UiPreferencesFragment fragment;
    public final String key;

    public ThemePreferenceClickListener(UiPreferencesFragment uiPreferencesFragment, String str) {
        this.fragment = uiPreferencesFragment;
        this.key = str;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The stored key is passed between the fragment and the clicked preference, and the
        // handler's boolean tells the framework whether the click was handled.
        return UiPreferencesFragment.onThemePreferenceClick(this.fragment, this.key, preference);
    }
}
