/*
 * Runnable that binds a fragment and a list when it is created, so that a later run, on whatever
 * thread executes it, calls EpisodeListFragment.handleSelectedItems with both.
 */
package msa.apps.podcastplayer.app.episodes;

import java.util.List;

public final class ListRunnable implements Runnable {
    public final List items;
    public final EpisodeListFragment presenter;

    public ListRunnable(EpisodeListFragment episodeListFragment, List list) {
        this.presenter = episodeListFragment;
        this.items = list;
    }

    @Override
    public final void run() {
        EpisodeListFragment.handleSelectedItems(this.presenter, this.items);
    }
}
