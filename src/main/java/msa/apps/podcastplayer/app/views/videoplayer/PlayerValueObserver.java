/*
 * LiveData observer that casts each value to EpisodeRecord and passes it, with the bound fragment,
 * to VideoPlayerFragment.onPlaybackItemChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import app.episode.model.EpisodeRecord;

public final class PlayerValueObserver implements Observer {

    public final VideoPlayerFragment activity;

    public PlayerValueObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onPlaybackItemChanged(this.activity, (EpisodeRecord) obj);
    }
}
