/*
 * Forwards preference clicks to UiPreferencesFragment.onThemeResetClick, together with the
 * fragment held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ThemeResetClickListener implements Preference.OnPreferenceClickListener {
    public final UiPreferencesFragment fragment;

    public ThemeResetClickListener(UiPreferencesFragment uiPreferencesFragment) {
        this.fragment = uiPreferencesFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns the handler's boolean, which tells the preference framework whether the click
        // was consumed.
        return UiPreferencesFragment.onThemeResetClick(this.fragment, preference);
    }
}
