/*
 * Lifecycle Observer that casts each emitted value to Chapter and forwards it to
 * PodPlayerArtworkPageFragment.onChapterChanged with the fragment captured at construction. All of
 * the handling happens in that method.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class ArtworkPageChapterObserver implements Observer {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkPageChapterObserver(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerArtworkPageFragment.onChapterChanged(this.fragment, (Chapter) obj);
    }
}
