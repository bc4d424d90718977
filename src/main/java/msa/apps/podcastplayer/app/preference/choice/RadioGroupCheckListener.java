/*
 * Sends radio group selection changes to the static NightModePreferenceFragment.onModeChecked,
 * with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference.choice;

import android.widget.RadioGroup;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final NightModePreferenceFragment fragment;

    public RadioGroupCheckListener(NightModePreferenceFragment nightModePreferenceFragment) {
        this.fragment = nightModePreferenceFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId is the view id of the newly checked button, or -1 when the group's selection
        // is cleared.
        NightModePreferenceFragment.onModeChecked(this.fragment, radioGroup, checkedId);
    }
}
