/*
 * LiveData observer that casts each emission to a List and forwards it, with the fragment it
 * captured, to MultiPodsEpisodesFragment.onFilterItemsChanged.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListRefreshObserver implements Observer {
    public final MultiPodsEpisodesFragment owner;

    public ListRefreshObserver(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        MultiPodsEpisodesFragment.onFilterItemsChanged(this.owner, (List) object);
    }
}
