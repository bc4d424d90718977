/*
 * Casts each observed value to Chapter and passes it, together with the fragment captured at
 * construction, to PodPlayerFragment.onChapterChanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class PodNetworkObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodNetworkObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerFragment.onChapterChanged(this.fragment, (Chapter) object);
    }
}
