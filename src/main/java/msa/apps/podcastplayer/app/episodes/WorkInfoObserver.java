/*
 * LiveData observer that casts each emission to PagingData and passes it, with the fragment it
 * captured, to MultiPodsEpisodesFragment.onEpisodesListUpdated.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

public final class WorkInfoObserver implements Observer {
    public final MultiPodsEpisodesFragment owner;

    public WorkInfoObserver(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        MultiPodsEpisodesFragment.onEpisodesListUpdated(this.owner, (androidx.paging.PagingData) object);
    }
}
