/*
 * Forwards a click to PlaylistTagsEditActivity.onEditClick, passing the activity captured when the
 * listener was built and the clicked view.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.view.View;

public final class TagsEditClickListener implements View.OnClickListener {

    public final PlaylistTagsEditActivity activity;

    public TagsEditClickListener(PlaylistTagsEditActivity playlistTagsEditActivity) {
        this.activity = playlistTagsEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PlaylistTagsEditActivity.onEditClick(this.activity, view);
    }
}
