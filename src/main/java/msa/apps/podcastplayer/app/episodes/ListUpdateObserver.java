/*
 * Stateless LiveData observer that casts each emission to a List and hands it to
 * SinglePodEpisodesFragment.ignoreListItems; a single instance is shared.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListUpdateObserver implements Observer {
    public static final ListUpdateObserver INSTANCE = new ListUpdateObserver();

    private ListUpdateObserver() {
    }

    @Override
    public final void onChanged(Object object) {
        SinglePodEpisodesFragment.ignoreListItems((List) object);
    }
}
