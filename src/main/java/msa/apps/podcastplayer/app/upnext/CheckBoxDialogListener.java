/*
 * Binds a CheckBox at construction and, on a dialog button click, forwards it with the dialog and
 * index to PlaybackFragment.onCheckBoxConfirmed, so the box is available when the handler runs.
 */
package msa.apps.podcastplayer.app.upnext;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class CheckBoxDialogListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;

    public CheckBoxDialogListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaybackFragment.onCheckBoxConfirmed(this.checkBox, dialogInterface, which);
    }
}
