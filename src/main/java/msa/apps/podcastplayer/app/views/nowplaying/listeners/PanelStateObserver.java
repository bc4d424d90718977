/*
 * Lifecycle Observer that casts each value to SlidingUpPanelLayout.PanelState and forwards it,
 * with the stored fragment, to RadioPlayerFragment.onPanelStateChanged. A value of any other type
 * fails the cast with ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class PanelStateObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public PanelStateObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onPanelStateChanged(this.fragment, (SlidingUpPanelLayout.PanelState) obj);
    }
}
