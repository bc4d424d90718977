package msa.apps.podcastplayer.app.views.subscriptions.sorting;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Routes emitted PagingData values to dispatchPodcastsChanged. A value of any other type throws
 * ClassCastException at the cast.
 */
public final class SortSubscriptionsCountObserver implements Observer {
    public final SortSubscriptionsActivity activity;

    public SortSubscriptionsCountObserver(SortSubscriptionsActivity sortSubscriptionsActivity) {
        this.activity = sortSubscriptionsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SortSubscriptionsActivity.dispatchPodcastsChanged(this.activity, (PagingData) obj);
    }
}
