package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import player.ui.state.PlaybackStateEvent;

/**
 * Forwards playback state events to the control fragment; other value types throw
 * ClassCastException on cast.
 */
public final class PodPlaybackStateObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodPlaybackStateObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerControlFragment.onPlaybackStateEvent(this.fragment, (PlaybackStateEvent) object);
    }
}
