/*
 * Lifecycle Observer that casts each emitted value to SlidingUpPanelLayout.PanelState and forwards
 * it, with the stored fragment, to PodPlayerControlFragment.onPanelStateChanged. A value of any
 * other type fails the cast with ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class ControlPanelStateObserver implements Observer {
    public final PodPlayerControlFragment fragment;

    public ControlPanelStateObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerControlFragment.onPanelStateChanged(this.fragment, (SlidingUpPanelLayout.PanelState) obj);
    }
}
