/*
 * Stateless dialog click listener that forwards the dialog and the clicked index to a static
 * handler on MultiPodsEpisodesFragment.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

public final class DialogDismissAllListener implements DialogInterface.OnClickListener {
    /**
     * The only instance, since the constructor is private.
     */
    public static final DialogDismissAllListener INSTANCE = new DialogDismissAllListener();

    private DialogDismissAllListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MultiPodsEpisodesFragment.onDismissDialogClicked(dialogInterface, i);
    }
}
