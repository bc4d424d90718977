/*
 * Forwards a click to PlaylistTagEditDialog.onCancelClick with the dialog stored at construction
 * and the clicked view.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.view.View;

public final class TagsCancelClickListener implements View.OnClickListener {

    public final PlaylistTagEditDialog dialog;

    public TagsCancelClickListener(PlaylistTagEditDialog playlistTagEditDialog) {
        this.dialog = playlistTagEditDialog;
    }

    @Override
    public final void onClick(View view) {
        PlaylistTagEditDialog.onCancelClick(this.dialog, view);
    }
}
