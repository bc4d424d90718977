/*
 * Sends editor actions from a text field to the static ColorPickerDialog.handleEditorAction, with
 * the captured dialog.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ColorPickerEditorActionListener implements TextView.OnEditorActionListener {
    public final ColorPickerDialog dialog;

    public ColorPickerEditorActionListener(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A true result tells the text view that the action was consumed; keyEvent is null when
        // the action comes from an IME action rather than from the Enter key.
        return ColorPickerDialog.handleEditorAction(this.dialog, textView, actionId, keyEvent);
    }
}
