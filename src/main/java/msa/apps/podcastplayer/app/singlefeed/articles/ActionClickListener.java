/*
 * Adapts a view click into a call to the fragment's static forwardSubscribeConfirmClick, passing
 * the fragment captured at construction and the view that was clicked.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public ActionClickListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(View view) {
        SingleTextFeedArticlesFragment.forwardSubscribeConfirmClick(this.fragment, view);
    }
}
