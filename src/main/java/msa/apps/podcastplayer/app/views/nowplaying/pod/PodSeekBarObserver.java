/*
 * Casts each observed value to PlayStateModel and forwards it to
 * PodPlayerFragment.onSeekBarStateChanged with the fragment captured in the constructor.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PodSeekBarObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodSeekBarObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerFragment.onSeekBarStateChanged(this.fragment, (PlayStateModel) object);
    }
}
