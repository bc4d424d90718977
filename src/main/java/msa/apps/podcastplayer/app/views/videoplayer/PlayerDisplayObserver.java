/*
 * LiveData observer that casts each value to Episode and passes it, with the bound fragment, to
 * VideoPlayerFragment.onMediaItemChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class PlayerDisplayObserver implements Observer {

    public final VideoPlayerFragment activity;

    public PlayerDisplayObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onMediaItemChanged(this.activity, (Episode) obj);
    }
}
