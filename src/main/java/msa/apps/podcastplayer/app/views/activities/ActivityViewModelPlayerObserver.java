/*
 * Observer that passes each emitted value, cast to PlayStateModel, to the static
 * ActivityRefresher.requestPlayState.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import app.playback.model.PlayStateModel;

public final class ActivityViewModelPlayerObserver implements Observer {
    public final ActivityRefresher refresher;

    public ActivityViewModelPlayerObserver(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A value of any type other than PlayStateModel throws ClassCastException here, before the
        // refresher is reached.
        ActivityRefresher.requestPlayState(this.refresher, (PlayStateModel) value);
    }
}
