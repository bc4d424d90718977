/*
 * Runnable that calls the static ActivityRefresher.MainPanelSlideListener.postExpandStatic with
 * the captured refresher each time it runs.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class ActivityViewModelDeleteRunnable implements Runnable {
    public final ActivityRefresher refresher;

    public ActivityViewModelDeleteRunnable(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Because the class has no other state, running the same instance again repeats exactly
        // the same call.
        ActivityRefresher.MainPanelSlideListener.postExpandStatic(this.refresher);
    }
}
