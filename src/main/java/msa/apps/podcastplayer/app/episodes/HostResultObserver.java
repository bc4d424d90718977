/*
 * LiveData observer that casts each emission to PagingData and passes it, with the fragment it
 * captured, to SinglePodEpisodesFragment.onEpisodesLoaded.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

public final class HostResultObserver implements Observer {
    public final SinglePodEpisodesFragment owner;

    public HostResultObserver(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        SinglePodEpisodesFragment.onEpisodesLoaded(this.owner, (androidx.paging.PagingData) object);
    }
}
