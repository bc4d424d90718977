/*
 * Lifecycle Observer that casts each emitted value to Integer and passes it to
 * PodPlayerControlFragment.onValueChanged with the fragment captured at construction. A null value
 * passes through the cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

public final class ControlIntegerObserver implements Observer {
    public final PodPlayerControlFragment fragment;

    public ControlIntegerObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerControlFragment.onValueChanged(this.fragment, (Integer) obj);
    }
}
