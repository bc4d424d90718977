/*
 * LiveData observer that casts each value to CastSessionEvent and forwards it, with the bound
 * VideoPlayerFragment, to VideoPlayerFragment.onCastStateChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent;

public final class CastSessionObserver implements Observer {

    /**
     * The fragment passed to every onCastStateChanged call.
     */
    public final VideoPlayerFragment activity;

    public CastSessionObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onCastStateChanged(this.activity, (CastSessionEvent) obj);
    }
}
