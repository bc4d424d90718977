/*
 * LiveData observer that casts each emitted value to a raw List and hands it, with the fragment it
 * captured, to SinglePodEpisodesFragment.onItemsChanged.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import java.util.List;

public final class HostListObserver implements Observer {
    public final SinglePodEpisodesFragment owner;

    public HostListObserver(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        SinglePodEpisodesFragment.onItemsChanged(this.owner, (List) object);
    }
}
