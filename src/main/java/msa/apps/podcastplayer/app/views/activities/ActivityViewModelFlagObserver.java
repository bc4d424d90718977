/*
 * Observer that passes each emitted value, cast to Boolean, to the static
 * ActivityRefresher.requestSlidingEnabled.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

public final class ActivityViewModelFlagObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelFlagObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The value is cast but not unboxed here, so a null emission reaches the target as null.
        ActivityRefresher.requestSlidingEnabled(this.refresher, (Boolean) value);
    }
}
