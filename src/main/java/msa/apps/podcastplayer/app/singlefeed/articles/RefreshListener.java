/*
 * Bridges the refresh callback of SwipeRefreshLayoutFixed to forwardRefreshFeed on the bound
 * fragment; the callback carries no arguments, so only the fragment reference is passed along.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import msa.apps.podcastplayer.widget.swiperefreshlayout.SwipeRefreshLayoutFixed;

public final class RefreshListener implements SwipeRefreshLayoutFixed.OnRefreshListener {
    public final SingleTextFeedArticlesFragment fragment;

    public RefreshListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onRefresh() {
        SingleTextFeedArticlesFragment.forwardRefreshFeed(this.fragment);
    }
}
