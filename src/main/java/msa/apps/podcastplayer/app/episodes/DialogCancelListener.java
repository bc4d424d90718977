/*
 * Stateless dialog click listener that passes the dialog and the clicked index unchanged to
 * EpisodeListFragment.handleDialogCancel.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    private DialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeListFragment.handleDialogCancel(dialogInterface, i);
    }
}
