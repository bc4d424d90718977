/*
 * Passes each FetchStatus from the observed LiveData to FetchFeedFragment.updateFetchState,
 * together with the fragment given at construction.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import androidx.lifecycle.Observer;

public final class TextFeedStateObserver implements Observer {
    public final FetchFeedFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of any other type throws ClassCastException.
        FetchFeedFragment.updateFetchState(this.fragment, (FindTextFeedByUrlViewModel.FetchStatus) obj);
    }

    public TextFeedStateObserver(FetchFeedFragment fragment) {
        this.fragment = fragment;
    }
}
