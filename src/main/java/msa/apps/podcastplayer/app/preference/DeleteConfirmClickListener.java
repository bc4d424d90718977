/*
 * Hands a dialog button press to PrefsSyncFragment.onDeleteConfirmClicked, including the fragment
 * captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final PrefsSyncFragment actions;

    public DeleteConfirmClickListener(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsSyncFragment.onDeleteConfirmClicked(this.actions, dialogInterface, i);
    }
}
