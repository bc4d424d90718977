/*
 * LiveData observer that casts each emitted value to Feed and passes it, with the bound fragment,
 * to TextFeedDetailFragment.applyArticleSettings.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import androidx.lifecycle.Observer;

import app.feed.model2.Feed;

public final class EntryDetailsObserver implements Observer {

    public final TextFeedDetailFragment detailsView;

    public EntryDetailsObserver(TextFeedDetailFragment detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value survives the cast and reaches the handler as null.
        TextFeedDetailFragment.applyArticleSettings(this.detailsView, (Feed) obj);
    }
}
