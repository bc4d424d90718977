/*
 * Feeds each observed value, cast to PlayStateModel, into the control fragment's instance method
 * onPlayStateModelChanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PodPlaybackStateObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodPlaybackStateObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // This is an instance call, so a null fragment field throws NullPointerException at this
        // line.
        this.fragment.onPlayStateModelChanged((PlayStateModel) object);
    }
}
