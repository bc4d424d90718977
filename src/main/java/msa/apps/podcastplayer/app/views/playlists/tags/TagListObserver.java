/*
 * Casts each observed value to a raw List and passes it to PlaylistTagsEditActivity.onTagsChanged
 * with the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TagListObserver implements Observer {

    public final PlaylistTagsEditActivity activity;

    public TagListObserver(PlaylistTagsEditActivity playlistTagsEditActivity) {
        this.activity = playlistTagsEditActivity;
    }

    @Override
    public final void onChanged(Object object) {
        // This cast does not check the types of the list's elements.
        PlaylistTagsEditActivity.onTagsChanged(this.activity, (List) object);
    }
}
