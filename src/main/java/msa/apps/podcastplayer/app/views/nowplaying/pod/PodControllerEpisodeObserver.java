/*
 * Lifecycle Observer that casts each emitted value to Chapter and hands it to
 * PodPlayerFragment.forwardArtworkChange with the stored fragment. A value of any other type
 * throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class PodControllerEpisodeObserver implements Observer {
    public final PodPlayerFragment fragment;

    public PodControllerEpisodeObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerFragment.forwardArtworkChange(this.fragment, (Chapter) obj);
    }
}
