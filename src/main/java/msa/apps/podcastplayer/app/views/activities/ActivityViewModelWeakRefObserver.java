/*
 * Observer that passes each emitted WeakReference to the static ActivityRefresher.requestSwipeRef
 * together with the captured refresher.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import java.lang.ref.WeakReference;

public final class ActivityViewModelWeakRefObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelWeakRefObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The reference is handed on without being dereferenced here, so its referent may already
        // have been cleared by the garbage collector.
        ActivityRefresher.requestSwipeRef(this.refresher, (WeakReference) value);
    }
}
