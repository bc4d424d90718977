/*
 * Relays each PlaybackProgressModel update to the static
 * PodPlayerControlFragment.onPlaybackProgressChanged, passing the control fragment captured in the
 * constructor first.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class PodPlayerEventObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodPlayerEventObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // A value of any other type fails this cast.
        PodPlayerControlFragment.onPlaybackProgressChanged(this.fragment, (PlaybackProgressModel) object);
    }
}
