/*
 * Lifecycle Observer that casts each emitted value to Integer and hands it to
 * RadioPlayerFragment.onMediaRouteStateChanged with the stored fragment. A null value passes
 * through the cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

public final class CountObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public CountObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onMediaRouteStateChanged(this.fragment, (Integer) obj);
    }
}
