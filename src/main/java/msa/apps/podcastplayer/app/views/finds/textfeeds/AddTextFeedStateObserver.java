/*
 * Forwards each FeedViewMode the observed LiveData emits to
 * AddTextFeedByUrlActivity.showViewState, together with the activity given at construction.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import androidx.lifecycle.Observer;

public final class AddTextFeedStateObserver implements Observer {
    public final AddTextFeedByUrlActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of any other type fails this cast with ClassCastException.
        AddTextFeedByUrlActivity.showViewState(this.activity, (FindTextFeedByUrlViewModel.FeedViewMode) obj);
    }

    public AddTextFeedStateObserver(AddTextFeedByUrlActivity activity) {
        this.activity = activity;
    }
}
