/*
 * Lifecycle Observer that casts each emitted value to Integer and forwards it to
 * PodPlayerFragment.forwardCastState with the fragment given to its constructor.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

public final class PodControllerIntegerObserver implements Observer {
    public final PodPlayerFragment fragment;

    public PodControllerIntegerObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerFragment.forwardCastState(this.fragment, (Integer) obj);
    }
}
