/*
 * Forwards a view click to the static forwardMoreClick, passing the fragment captured at
 * construction and the view that was clicked, unchanged.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.View;

public final class MoreClickListener implements View.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public MoreClickListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(View view) {
        SingleTextFeedArticlesFragment.forwardMoreClick(this.fragment, view);
    }
}
