/*
 * Observer that passes each emitted value, cast to FeedUpdateStatus, to the static
 * ActivityRefresher.requestFeedUpdate.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import msa.apps.podcastplayer.feeds.FeedUpdateStatus;

public final class ActivityViewModelSelectedFeedObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelSelectedFeedObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The cast accepts null and throws ClassCastException for a value of any other type.
        ActivityRefresher.requestFeedUpdate(this.refresher, (FeedUpdateStatus) value);
    }
}
