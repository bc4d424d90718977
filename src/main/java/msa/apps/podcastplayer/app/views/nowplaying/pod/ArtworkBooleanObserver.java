/*
 * Lifecycle Observer that casts each emitted value to Boolean and passes it to
 * PodPlayerArtworkPageFragment.onFlagChanged with the fragment captured at construction. A null
 * value passes through the cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

public final class ArtworkBooleanObserver implements Observer {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkBooleanObserver(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerArtworkPageFragment.onFlagChanged(this.fragment, (Boolean) obj);
    }
}
