/*
 * Relays a dialog button press to AddVirtualPodcastInputActivity.dispatchSubDirYes, passing the
 * activity captured at construction, the dialog and the pressed-button code.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.content.DialogInterface;

public final class VirtualPodcastDialogClickListener implements DialogInterface.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is the button or item code as the dialog reports it, passed through
        // untouched.
        AddVirtualPodcastInputActivity.dispatchSubDirYes(this.activity, dialogInterface, which);
    }

    public VirtualPodcastDialogClickListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
