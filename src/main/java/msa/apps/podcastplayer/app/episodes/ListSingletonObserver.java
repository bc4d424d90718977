/*
 * Stateless LiveData observer that casts each emitted value to a List and passes it to
 * MultiPodsEpisodesFragment.ignorePlaylistItems through one shared instance.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListSingletonObserver implements Observer {
    public static final ListSingletonObserver INSTANCE = new ListSingletonObserver();

    private ListSingletonObserver() {
    }

    @Override
    public final void onChanged(Object object) {
        MultiPodsEpisodesFragment.ignorePlaylistItems((List) object);
    }
}
