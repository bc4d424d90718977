/*
 * LiveData observer that casts each value to PlaybackProgressModel and passes it, with the bound
 * fragment, to VideoPlayerFragment.onPlaybackPositionChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class PlayerEventObserver implements Observer {

    public final VideoPlayerFragment activity;

    public PlayerEventObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onPlaybackPositionChanged(
                this.activity, (PlaybackProgressModel) obj);
    }
}
