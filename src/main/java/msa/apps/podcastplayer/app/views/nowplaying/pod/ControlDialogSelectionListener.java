/*
 * Stateless dialog-button listener shared through INSTANCE. It forwards the dialog and the button
 * index unchanged to PodPlayerControlFragment.PlayModeDialogCallback.negativeClick, without any
 * fragment reference.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.content.DialogInterface;

public final class ControlDialogSelectionListener implements DialogInterface.OnClickListener {
    public static final ControlDialogSelectionListener INSTANCE = new ControlDialogSelectionListener();

    private ControlDialogSelectionListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        PodPlayerControlFragment.PlayModeDialogCallback.negativeClick(dialogInterface, i2);
    }
}
