/*
 * Delivers each observed PlaylistEntry to PodPlayerControlFragment.onPlaybackEntryChanged. The
 * handler is static, so the control fragment stored here is passed as its first argument.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.episode.model.PlaylistEntry;

public final class PodPlaybackEventObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodPlaybackEventObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerControlFragment.onPlaybackEntryChanged(this.fragment, (PlaylistEntry) object);
    }
}
