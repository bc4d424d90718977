/*
 * Observer that passes each emitted value, cast to Boolean, to the static
 * ActivityRefresher.requestEpisodesRefresh.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

public final class ActivityViewModelLoadingObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelLoadingObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A null emission passes through as null, and a value that is not a Boolean throws
        // ClassCastException.
        ActivityRefresher.requestEpisodesRefresh(this.refresher, (Boolean) value);
    }
}
