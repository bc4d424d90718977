/*
 * Casts each observed value to Float and hands it, with the fragment stored at construction, to
 * PodPlayerFragment.onSpeedChanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

public final class PodSpeedObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodSpeedObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerFragment.onSpeedChanged(this.fragment, (Float) object);
    }
}
