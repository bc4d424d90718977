/*
 * LiveData observer that casts each emitted value to ArticleDraft and hands it, with the bound
 * fragment, to TextFeedDetailFragment.handleCurrentItemChangeStatic.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import androidx.lifecycle.Observer;

import app.feed.model.ArticleDraft;

public final class EntryDataObserver implements Observer {

    public final TextFeedDetailFragment detailsView;

    public EntryDataObserver(TextFeedDetailFragment detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of any other type throws ClassCastException, while null is passed on unchanged.
        TextFeedDetailFragment.handleCurrentItemChangeStatic(
                this.detailsView, (ArticleDraft) obj);
    }
}
