/*
 * Stateless singleton that forwards a dialog button click, with the dialog and the button index,
 * to the static PlaylistTagsEditActivity.onDismissDialogClick.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaylistTagsEditActivity.onDismissDialogClick(dialogInterface, i);
    }
}
