/*
 * Sends dialog clicks to AddVirtualPodcastInputActivity.dispatchIgnoreClick; since it holds no
 * state, one shared instance can serve every dialog.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.content.DialogInterface;

public final class VirtualPodcastDialogSingletonListener implements DialogInterface.OnClickListener {
    public static final VirtualPodcastDialogSingletonListener instance = new VirtualPodcastDialogSingletonListener();

    /**
     * The private constructor keeps instance the only object of this class.
     */
    private VirtualPodcastDialogSingletonListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AddVirtualPodcastInputActivity.dispatchIgnoreClick(dialogInterface, which);
    }
}
