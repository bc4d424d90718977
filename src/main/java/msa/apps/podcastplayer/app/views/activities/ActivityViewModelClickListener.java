/*
 * View click listener that calls the static ActivityRefresher.requestDragView with the captured
 * refresher and the clicked view.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.view.View;

public final class ActivityViewModelClickListener implements View.OnClickListener {
    public final ActivityRefresher refresher;

    public ActivityViewModelClickListener(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view argument is the clicked view and is passed on unchanged.
        ActivityRefresher.requestDragView(this.refresher, view);
    }
}
