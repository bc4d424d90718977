/*
 * Observer that passes each emitted value, cast to Episode, to the static
 * ActivityRefresher.requestPlayer.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import app.download.tasks.Episode;

public final class ActivityViewModelFeedObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelFeedObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A null emission passes through the cast as null, while a value of any other type throws
        // ClassCastException.
        ActivityRefresher.requestPlayer(this.refresher, (Episode) value);
    }
}
