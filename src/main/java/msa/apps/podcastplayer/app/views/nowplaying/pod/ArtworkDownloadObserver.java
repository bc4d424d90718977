/*
 * Lifecycle Observer that casts each emitted value to Episode and forwards it to
 * PodPlayerArtworkPageFragment.onEpisodeChanged with the stored fragment. A value of any other
 * type throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class ArtworkDownloadObserver implements Observer {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkDownloadObserver(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerArtworkPageFragment.onEpisodeChanged(this.fragment, (Episode) obj);
    }
}
