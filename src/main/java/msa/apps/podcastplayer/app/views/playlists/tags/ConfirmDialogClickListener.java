/*
 * Stateless singleton that forwards a dialog button click, with the dialog and the button index,
 * to the static PlaylistTagsEditActivity.onConfirmDialogClick.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public static final ConfirmDialogClickListener INSTANCE = new ConfirmDialogClickListener();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private ConfirmDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaylistTagsEditActivity.onConfirmDialogClick(dialogInterface, i);
    }
}
