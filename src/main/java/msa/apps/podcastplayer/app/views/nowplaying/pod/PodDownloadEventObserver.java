/*
 * Passes each observed value, cast to Episode, to PodPlayerControlFragment.onDownloadEvent
 * together with the control fragment stored at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class PodDownloadEventObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodDownloadEventObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Any value that is not an Episode makes this cast throw ClassCastException.
        PodPlayerControlFragment.onDownloadEvent(this.fragment, (Episode) object);
    }
}
