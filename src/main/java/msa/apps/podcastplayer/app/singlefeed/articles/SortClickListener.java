/*
 * Forwards a view click, together with the fragment captured at construction, to the fragment's
 * static forwardCloseClick, passing the clicked view unchanged.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.View;

public final class SortClickListener implements View.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public SortClickListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(View view) {
        SingleTextFeedArticlesFragment.forwardCloseClick(this.fragment, view);
    }
}
