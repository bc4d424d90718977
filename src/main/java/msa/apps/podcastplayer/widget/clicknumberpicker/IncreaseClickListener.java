/*
 * Forwards a click on the increase button to the picker's onIncreaseClick, which steps the value
 * up by one step.
 */
package msa.apps.podcastplayer.widget.clicknumberpicker;

import android.view.View;

public final class IncreaseClickListener implements View.OnClickListener {
    public final ClickNumberPickerView picker;

    public IncreaseClickListener(ClickNumberPickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View btn) {
        picker.onIncreaseClick(btn);
    }
}
