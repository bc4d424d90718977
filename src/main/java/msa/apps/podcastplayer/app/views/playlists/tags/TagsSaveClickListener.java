/*
 * Forwards a click to PlaylistTagsEditActivity.onSaveClick, handing it the activity captured in
 * the constructor and the clicked view.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.view.View;

public final class TagsSaveClickListener implements View.OnClickListener {

    public final PlaylistTagsEditActivity activity;

    public TagsSaveClickListener(PlaylistTagsEditActivity playlistTagsEditActivity) {
        this.activity = playlistTagsEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PlaylistTagsEditActivity.onSaveClick(this.activity, view);
    }
}
