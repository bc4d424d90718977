package msa.apps.podcastplayer.app.views.subscriptions.sorting;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Routes emitted PagingData values to dispatchTextFeedsChanged. A value of any other type throws
 * ClassCastException at the cast.
 */
public final class SortSubscriptionsResultObserver implements Observer {
    public final SortSubscriptionsActivity activity;

    public SortSubscriptionsResultObserver(SortSubscriptionsActivity sortSubscriptionsActivity) {
        this.activity = sortSubscriptionsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SortSubscriptionsActivity.dispatchTextFeedsChanged(this.activity, (PagingData) obj);
    }
}
