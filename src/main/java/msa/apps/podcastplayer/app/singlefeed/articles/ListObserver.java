/*
 * Passes each emitted value, cast to a raw List, to forwardArticlesSubmitted on the bound
 * fragment; the cast checks neither element types nor null.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListObserver implements Observer {
    public final SingleTextFeedArticlesFragment fragment;

    public ListObserver(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SingleTextFeedArticlesFragment.forwardArticlesSubmitted(this.fragment, (List) obj);
    }
}
