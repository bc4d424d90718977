package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

/**
 * Unlike DialogDismissAllListener, this passes its fragment to onDismissDialogClicked along with
 * the dialog and the button index.
 */
public final class DialogOwnerListener implements DialogInterface.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public DialogOwnerListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SinglePodEpisodesFragment.onDismissDialogClicked(this.owner, dialogInterface, i);
    }
}
