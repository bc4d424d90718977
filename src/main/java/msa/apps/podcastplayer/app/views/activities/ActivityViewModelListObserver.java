/*
 * Observer that passes each emitted value, cast to List, to the static
 * ActivityRefresher.requestTabs.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import java.util.List;

public final class ActivityViewModelListObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelListObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The cast is to the raw List type, so the element types are not checked here.
        ActivityRefresher.requestTabs(this.refresher, (List) value);
    }
}
