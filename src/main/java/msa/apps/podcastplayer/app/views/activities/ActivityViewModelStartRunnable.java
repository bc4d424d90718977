/*
 * Runnable that calls the static ActivityRefresher.requestCollapse with the captured refresher
 * each time it runs.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class ActivityViewModelStartRunnable implements Runnable {
    public final ActivityRefresher refresher;

    public ActivityViewModelStartRunnable(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The class has no state besides the refresher, so repeated runs make identical calls.
        ActivityRefresher.requestCollapse(this.refresher);
    }
}
