/*
 * Hands every emitted value, cast to FeedItem, to forwardEpisodeChanged on the bound fragment; a
 * value of another type throws ClassCastException, while null passes through the cast.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import androidx.lifecycle.Observer;

import app.feed.model2.FeedItem;

public final class ErrorObserver implements Observer {
    public final SingleTextFeedArticlesFragment fragment;

    public ErrorObserver(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SingleTextFeedArticlesFragment.forwardEpisodeChanged(this.fragment, (FeedItem) obj);
    }
}
