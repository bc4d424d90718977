/*
 * Observer that passes each emitted value, cast to ScreenType, to the static
 * ActivityRefresher.updateScreenType.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import app.ui.common.ScreenType;

public final class ActivityViewModelStatusObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelStatusObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A null emission reaches the target as null, and any other type throws
        // ClassCastException.
        ActivityRefresher.updateScreenType(this.refresher, (ScreenType) value);
    }
}
