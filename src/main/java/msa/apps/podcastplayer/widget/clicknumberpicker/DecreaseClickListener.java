/*
 * Forwards a click on the decrease button to the picker's onDecreaseClick, which steps the value
 * down by one step.
 */
package msa.apps.podcastplayer.widget.clicknumberpicker;

import android.view.View;

public final class DecreaseClickListener implements View.OnClickListener {
    public final ClickNumberPickerView picker;

    public DecreaseClickListener(ClickNumberPickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View btn) {
        picker.onDecreaseClick(btn);
    }
}
