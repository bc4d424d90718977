/*
 * Forwards a view click to the static forwardSubscribeClick with the fragment given at
 * construction and the clicked view, keeping no state beyond that fragment reference.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public ItemClickListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(View view) {
        SingleTextFeedArticlesFragment.forwardSubscribeClick(this.fragment, view);
    }
}
