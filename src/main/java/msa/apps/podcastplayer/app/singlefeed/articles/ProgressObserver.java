/*
 * Casts each emitted value to LoadState and passes it, with the bound fragment, to
 * forwardLoadingState; a null emission is passed on as null rather than rejected.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class ProgressObserver implements Observer {
    public final SingleTextFeedArticlesFragment fragment;

    public ProgressObserver(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SingleTextFeedArticlesFragment.forwardLoadingState(this.fragment, (LoadState) obj);
    }
}
