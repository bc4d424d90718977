/*
 * Runnable that takes no arguments. Each run invokes
 * SortSubscriptionsActivity.dispatchShowDragHint with the activity it was constructed with, so
 * running it again repeats the call.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting;

public final class SortSubscriptionsRunnable implements Runnable {
    public final SortSubscriptionsActivity activity;

    public SortSubscriptionsRunnable(SortSubscriptionsActivity sortSubscriptionsActivity) {
        this.activity = sortSubscriptionsActivity;
    }

    @Override
    public final void run() {
        SortSubscriptionsActivity.dispatchShowDragHint(this.activity);
    }
}
