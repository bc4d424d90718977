/*
 * Lifecycle Observer that casts each emitted value to Episode and passes it to
 * PodPlayerFragment.forwardEpisodeUpdate with the fragment captured at construction. A null value
 * passes through the cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class PodControllerDownloadObserver implements Observer {
    public final PodPlayerFragment fragment;

    public PodControllerDownloadObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerFragment.forwardEpisodeUpdate(this.fragment, (Episode) obj);
    }
}
