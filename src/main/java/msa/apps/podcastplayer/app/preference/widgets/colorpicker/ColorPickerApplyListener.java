/*
 * View click listener that calls the static ColorPickerDialog.okClick with the captured dialog and
 * the clicked view.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker;

import android.view.View;

public final class ColorPickerApplyListener implements View.OnClickListener {
    public final ColorPickerDialog dialog;

    public ColorPickerApplyListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog reference is fixed at construction, so each picker dialog needs its own
        // listener instance.
        ColorPickerDialog.okClick(this.dialog, view);
    }
}
