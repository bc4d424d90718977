/*
 * Stateless dialog-button listener shared through INSTANCE. It passes the dialog and the button
 * index unchanged to PodPlayerFragment.CastEpisodeCallback.forwardDismiss, holding no fragment
 * reference.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.content.DialogInterface;

public final class PodDialogClickListener implements DialogInterface.OnClickListener {
    public static final PodDialogClickListener INSTANCE = new PodDialogClickListener();

    private PodDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        PodPlayerFragment.CastEpisodeCallback.forwardDismiss(dialogInterface, i2);
    }
}
