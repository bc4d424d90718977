/*
 * Forwards every value the observed LiveData emits to FindPodcastListFragment.onPodcastsChanged,
 * together with the fragment given at construction.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import androidx.lifecycle.Observer;

import java.util.List;

public final class PodcastListObserver implements Observer {
    public final FindPodcastListFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Casting to the raw List type lets a null value through unchanged and does not check
        // element types.
        FindPodcastListFragment.onPodcastsChanged(this.fragment, (List) obj);
    }

    public PodcastListObserver(FindPodcastListFragment fragment) {
        this.fragment = fragment;
    }
}
