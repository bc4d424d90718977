package msa.apps.podcastplayer.app.singlefeed.articles;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Passes each emitted value to the fragment; a value that is not PagingData fails the cast, and null
 * passes through.
 */
public final class PlaylistObserver implements Observer {
    public final SingleTextFeedArticlesFragment fragment;

    public PlaylistObserver(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SingleTextFeedArticlesFragment.forwardArticleListChanged(this.fragment, (PagingData) obj);
    }
}
