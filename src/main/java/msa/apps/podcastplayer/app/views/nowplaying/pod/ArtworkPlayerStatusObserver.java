/*
 * Lifecycle Observer that casts each emitted value to PlayStateModel and passes it, with the
 * stored fragment, to PodPlayerArtworkPageFragment.onPlayStateChanged. A value of any other type
 * throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class ArtworkPlayerStatusObserver implements Observer {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkPlayerStatusObserver(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerArtworkPageFragment.onPlayStateChanged(this.fragment, (PlayStateModel) obj);
    }
}
