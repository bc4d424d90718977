/*
 * Stateless LiveData observer that casts each emitted value to a List and passes it to
 * MultiPodsEpisodesFragment.ignoreTagItems; one shared instance serves every use.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListLiveDataObserver implements Observer {
    public static final ListLiveDataObserver INSTANCE = new ListLiveDataObserver();

    private ListLiveDataObserver() {
    }

    @Override
    public final void onChanged(Object object) {
        MultiPodsEpisodesFragment.ignoreTagItems((List) object);
    }
}
