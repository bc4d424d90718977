/*
 * Stateless dialog-button listener shared through INSTANCE. It passes the dialog and the clicked
 * button index unchanged to the static PodPlayerControlFragment.onDialogButtonClick.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.content.DialogInterface;

public final class ControlDialogClickListener implements DialogInterface.OnClickListener {
    public static final ControlDialogClickListener INSTANCE = new ControlDialogClickListener();

    private ControlDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        PodPlayerControlFragment.onDialogButtonClick(dialogInterface, i2);
    }
}
