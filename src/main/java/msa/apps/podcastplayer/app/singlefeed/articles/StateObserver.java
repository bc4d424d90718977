/*
 * Passes each emitted value, cast to Feed, to forwardFeedChanged on the bound fragment; a value of
 * another type throws ClassCastException, while null passes through.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import androidx.lifecycle.Observer;

import app.feed.model2.Feed;

public final class StateObserver implements Observer {
    public final SingleTextFeedArticlesFragment fragment;

    public StateObserver(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SingleTextFeedArticlesFragment.forwardFeedChanged(this.fragment, (Feed) obj);
    }
}
