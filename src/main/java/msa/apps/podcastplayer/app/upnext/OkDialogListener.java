/*
 * Forwards a dialog button click with its index to
 * PlaybackFragment.PlaybackModeSelector.onOkClicked; holding no state, it is shared via INSTANCE.
 */
package msa.apps.podcastplayer.app.upnext;

import android.content.DialogInterface;

public final class OkDialogListener implements DialogInterface.OnClickListener {
    public static final OkDialogListener INSTANCE = new OkDialogListener();

    private OkDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaybackFragment.PlaybackModeSelector.onOkClicked(dialogInterface, which);
    }
}
