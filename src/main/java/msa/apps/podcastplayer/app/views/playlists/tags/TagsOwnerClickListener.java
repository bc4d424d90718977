/*
 * Forwards a click to PlaylistTagEditDialog.onOwnerClick with the dialog stored at construction
 * and the view that was clicked.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.view.View;

public final class TagsOwnerClickListener implements View.OnClickListener {

    public final PlaylistTagEditDialog dialog;

    public TagsOwnerClickListener(PlaylistTagEditDialog playlistTagEditDialog) {
        this.dialog = playlistTagEditDialog;
    }

    @Override
    public final void onClick(View view) {
        PlaylistTagEditDialog.onOwnerClick(this.dialog, view);
    }
}
