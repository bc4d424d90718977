/*
 * Passes each checked-state change of a RadioGroup to
 * AddVirtualPodcastInputActivity.dispatchSortLabels, together with two radio buttons fixed at
 * construction.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * No activity is held, so the handler receives only these two buttons, the group and the
     * checked id.
     */
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checkedId argument is the view id of the newly checked button, or -1 when the
        // group's check has been cleared.
        AddVirtualPodcastInputActivity.dispatchSortLabels(this.firstRadioButton, this.secondRadioButton, radioGroup, checkedId);
    }

    public RadioGroupCheckListener(RadioButton firstRadioButton, RadioButton secondRadioButton) {
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
    }
}
