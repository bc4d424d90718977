/*
 * Passes each FetchStatus the observed LiveData emits to
 * AddUserPodcastFragment.onFetchStateChanged, together with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import androidx.lifecycle.Observer;

public final class SearchResultObserver implements Observer {
    public final AddUserPodcastFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of any other type fails this cast with ClassCastException.
        AddUserPodcastFragment.onFetchStateChanged(this.fragment, (FindPodcastByUrlViewModel.FetchStatus) obj);
    }

    public SearchResultObserver(AddUserPodcastFragment fragment) {
        this.fragment = fragment;
    }
}
