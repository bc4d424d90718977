/*
 * Lifecycle Observer that casts each emitted value to c.v.a.b_2 and forwards it, with the stored
 * fragment, to PodPlayerFragment.forwardThemeChange.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

public final class PodControllerStateObserver implements Observer {
    public final PodPlayerFragment fragment;

    public PodControllerStateObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerFragment.forwardThemeChange(this.fragment, (c.v.a.b_2) obj);
    }
}
