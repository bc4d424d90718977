/*
 * Observer that casts each emitted value to LoadState and forwards it, with the captured activity,
 * to SortSubscriptionsActivity.dispatchLoadingState. A value of any other type throws
 * ClassCastException before the call is made.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class SortSubscriptionsSelectionObserver implements Observer {
    public final SortSubscriptionsActivity activity;

    public SortSubscriptionsSelectionObserver(SortSubscriptionsActivity sortSubscriptionsActivity) {
        this.activity = sortSubscriptionsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SortSubscriptionsActivity.dispatchLoadingState(this.activity, (LoadState) obj);
    }
}
