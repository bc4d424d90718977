package msa.apps.podcastplayer.app.views.subscriptions.sorting;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Routes emitted PagingData values to dispatchRadioChanged. A value of any other type throws
 * ClassCastException at the cast.
 */
public final class SortSubscriptionsStatusObserver implements Observer {
    public final SortSubscriptionsActivity activity;

    public SortSubscriptionsStatusObserver(SortSubscriptionsActivity sortSubscriptionsActivity) {
        this.activity = sortSubscriptionsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SortSubscriptionsActivity.dispatchRadioChanged(this.activity, (PagingData) obj);
    }
}
