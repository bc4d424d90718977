/*
 * Casts each observed value to PlayStateModel and forwards it to the static
 * PodPlayerControlFragment.onSeekStateChanged, with the control fragment stored here as the first
 * argument.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PodSeekObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodSeekObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerControlFragment.onSeekStateChanged(this.fragment, (PlayStateModel) object);
    }
}
