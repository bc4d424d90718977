/*
 * Forwards a dialog button click with its index to PlaybackFragment.onResetSelected; stateless, it
 * is used through the shared INSTANCE.
 */
package msa.apps.podcastplayer.app.upnext;

import android.content.DialogInterface;

public final class ResetDialogListener implements DialogInterface.OnClickListener {
    public static final ResetDialogListener INSTANCE = new ResetDialogListener();

    private ResetDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaybackFragment.onResetSelected(dialogInterface, which);
    }
}
