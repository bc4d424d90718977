/*
 * Stateless dialog click listener that hands the dialog and the clicked index to
 * EpisodeListFragment.handleDismiss.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Reused by every dialog because it carries no state.
     */
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeListFragment.handleDismiss(dialogInterface, i);
    }
}
