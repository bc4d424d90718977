/*
 * Runnable that calls the static ActivityRefresher.requestHidePanel with the captured refresher
 * each time it runs.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class ActivityViewModelRefreshRunnable implements Runnable {
    public final ActivityRefresher refresher;

    public ActivityViewModelRefreshRunnable(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The refresher is fixed at construction, and the call takes no other input.
        ActivityRefresher.requestHidePanel(this.refresher);
    }
}
