/*
 * Forwards each list emitted by the observed LiveData to FindTextFeedListFragment.onFeedsChanged,
 * with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TextFeedListObserver implements Observer {
    public final FindTextFeedListFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // This is a raw List cast, so element types are not checked here.
        FindTextFeedListFragment.onFeedsChanged(this.fragment, (List) obj);
    }

    public TextFeedListObserver(FindTextFeedListFragment fragment) {
        this.fragment = fragment;
    }
}
