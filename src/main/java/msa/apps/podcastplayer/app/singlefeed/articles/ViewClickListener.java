/*
 * Forwards a view click to the static forwardSearchClick, passing the fragment captured at
 * construction and the clicked view, without inspecting either.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public ViewClickListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(View view) {
        SingleTextFeedArticlesFragment.forwardSearchClick(this.fragment, view);
    }
}
