/*
 * Binds a tag to a dialog click, so that PlaylistTagsEditActivity.onDeleteTagConfirmed receives
 * the activity, that tag, the dialog and the pressed button index.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.content.DialogInterface;

import msa.apps.podcastplayer.playlist.PlaylistTag;

public final class TagDeleteClickListener implements DialogInterface.OnClickListener {

    public final PlaylistTagsEditActivity activity;

    /**
     * This is the tag given at construction, and it is final, so every click on this listener
     * reports the same tag.
     */
    public final PlaylistTag tag;

    public TagDeleteClickListener(PlaylistTagsEditActivity playlistTagsEditActivity, PlaylistTag tag) {
        this.activity = playlistTagsEditActivity;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlaylistTagsEditActivity.onDeleteTagConfirmed(this.activity, this.tag, dialogInterface, i);
    }
}
