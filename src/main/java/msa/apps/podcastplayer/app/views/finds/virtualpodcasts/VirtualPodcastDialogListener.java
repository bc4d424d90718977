/*
 * Relays a dialog button press to AddVirtualPodcastInputActivity.dispatchSubDirNo, passing the
 * activity captured at construction, the dialog and the pressed-button code.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.content.DialogInterface;

public final class VirtualPodcastDialogListener implements DialogInterface.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and which arguments pass through untouched.
        AddVirtualPodcastInputActivity.dispatchSubDirNo(this.activity, dialogInterface, which);
    }

    public VirtualPodcastDialogListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
