/*
 * Sends check-state changes from a compound button to the static
 * NightModePreferenceFragment.onAmoledChecked, with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference.choice;

import android.widget.CompoundButton;

public final class CompoundButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NightModePreferenceFragment fragment;

    public CompoundButtonCheckListener(NightModePreferenceFragment nightModePreferenceFragment) {
        this.fragment = nightModePreferenceFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is the button's new state, and it is passed on with the button that changed.
        NightModePreferenceFragment.onAmoledChecked(this.fragment, compoundButton, isChecked);
    }
}
