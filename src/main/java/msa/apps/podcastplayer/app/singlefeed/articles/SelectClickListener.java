/*
 * Forwards a view click to forwardNavigationClick with the fragment given at construction and the
 * clicked view; it keeps no state of its own beyond that reference.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.View;

public final class SelectClickListener implements View.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public SelectClickListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(View view) {
        SingleTextFeedArticlesFragment.forwardNavigationClick(this.fragment, view);
    }
}
