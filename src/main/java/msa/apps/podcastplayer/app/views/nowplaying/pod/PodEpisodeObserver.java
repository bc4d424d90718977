/*
 * Forwards each observed value, cast to PlaylistEntry, to PodPlayerFragment.onEpisodeChanged along
 * with the fragment captured in the constructor.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import app.episode.model.PlaylistEntry;

public final class PodEpisodeObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodEpisodeObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // A null update reaches the handler as null.
        PodPlayerFragment.onEpisodeChanged(this.fragment, (PlaylistEntry) object);
    }
}
