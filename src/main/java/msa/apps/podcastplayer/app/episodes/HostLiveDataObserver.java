/*
 * LiveData observer that casts each emitted value to EpisodeFilter and forwards it, with the
 * fragment given at construction, to SinglePodEpisodesFragment.onEpisodeFilterChanged.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import app.feed.model3.EpisodeFilter;

public final class HostLiveDataObserver implements Observer {
    public final SinglePodEpisodesFragment owner;

    public HostLiveDataObserver(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        SinglePodEpisodesFragment.onEpisodeFilterChanged(this.owner, (EpisodeFilter) object);
    }
}
