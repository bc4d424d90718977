/*
 * View click listener that calls the static ColorPickerDialog.cancelClick with the captured dialog
 * and the clicked view.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker;

import android.view.View;

public final class ColorPickerOpenListener implements View.OnClickListener {
    public final ColorPickerDialog dialog;

    public ColorPickerOpenListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog reference is fixed at construction, so each picker dialog needs its own
        // listener instance.
        ColorPickerDialog.cancelClick(this.dialog, view);
    }
}
