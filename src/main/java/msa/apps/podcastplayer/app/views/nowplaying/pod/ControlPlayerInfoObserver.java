/*
 * Lifecycle Observer that casts each emitted value to DurationPair and passes it to
 * PodPlayerControlFragment.onPlayerInfoChanged with the fragment captured at construction. A value
 * of any other type throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.DurationPair;

public final class ControlPlayerInfoObserver implements Observer {
    public final PodPlayerControlFragment fragment;

    public ControlPlayerInfoObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerControlFragment.onPlayerInfoChanged(this.fragment, (DurationPair) obj);
    }
}
