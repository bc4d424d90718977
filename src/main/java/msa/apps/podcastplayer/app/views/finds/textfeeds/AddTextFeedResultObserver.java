/*
 * Passes each Intent emitted by the observed LiveData to AddTextFeedByUrlActivity.launchIntent,
 * with the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import android.content.Intent;

import androidx.lifecycle.Observer;

public final class AddTextFeedResultObserver implements Observer {
    public final AddTextFeedByUrlActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value passes the cast and reaches launchIntent unchanged.
        AddTextFeedByUrlActivity.launchIntent(this.activity, (Intent) obj);
    }

    public AddTextFeedResultObserver(AddTextFeedByUrlActivity activity) {
        this.activity = activity;
    }
}
