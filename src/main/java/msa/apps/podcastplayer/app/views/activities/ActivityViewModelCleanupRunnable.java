/*
 * Runnable that calls the static ActivityRefresher.MainPanelSlideListener.postCollapseStatic with
 * the captured refresher whenever it is run or posted.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class ActivityViewModelCleanupRunnable implements Runnable {
    public final ActivityRefresher refresher;

    public ActivityViewModelCleanupRunnable(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // No state is read or changed here; all work happens in the static target.
        ActivityRefresher.MainPanelSlideListener.postCollapseStatic(this.refresher);
    }
}
