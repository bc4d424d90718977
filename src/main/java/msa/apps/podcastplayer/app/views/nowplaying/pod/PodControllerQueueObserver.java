/*
 * Lifecycle Observer that casts each emitted value to PlaybackProgressModel and passes it to
 * PodPlayerFragment.forwardProgressChange with the fragment captured at construction. A value of
 * any other type throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class PodControllerQueueObserver implements Observer {
    public final PodPlayerFragment fragment;

    public PodControllerQueueObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerFragment.forwardProgressChange(this.fragment, (PlaybackProgressModel) obj);
    }
}
