/*
 * LiveData observer that casts each value to PlayStateModel and passes it, with the bound
 * fragment, to VideoPlayerFragment.onPlayerStateChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PlayerDataObserver implements Observer {

    public final VideoPlayerFragment activity;

    public PlayerDataObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onPlayerStateChanged(this.activity, (PlayStateModel) obj);
    }
}
