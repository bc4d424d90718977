/*
 * Lifecycle observer that relays each ThemeNightMode value it receives to
 * UiPreferencesFragment.onThemeNightModeChanged, together with the fragment captured at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.lifecycle.Observer;

import app.ui.common.ThemeNightMode;

public final class ThemeNightModeObserver implements Observer<ThemeNightMode> {
    /**
     * The fragment for which the static handler is invoked.
     */
    public final UiPreferencesFragment viewModel;

    public ThemeNightModeObserver(UiPreferencesFragment uiPreferencesFragment) {
        this.viewModel = uiPreferencesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(ThemeNightMode themeNightMode) {
        UiPreferencesFragment.onThemeNightModeChanged(this.viewModel, themeNightMode);
    }
}
