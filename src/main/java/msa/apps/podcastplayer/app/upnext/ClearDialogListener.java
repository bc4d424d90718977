/*
 * Forwards a dialog button click with its index to PlaybackFragment.onClearSelected; stateless, it
 * is used through the shared INSTANCE.
 */
package msa.apps.podcastplayer.app.upnext;

import android.content.DialogInterface;

public final class ClearDialogListener implements DialogInterface.OnClickListener {
    public static final ClearDialogListener INSTANCE = new ClearDialogListener();

    private ClearDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaybackFragment.onClearSelected(dialogInterface, which);
    }
}
