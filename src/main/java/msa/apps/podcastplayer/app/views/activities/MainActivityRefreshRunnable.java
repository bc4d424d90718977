/*
 * Runnable that calls the static AbstractMainActivity.refresh with the captured activity each time
 * it runs or is posted.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class MainActivityRefreshRunnable implements Runnable {
    public final AbstractMainActivity activity;

    public MainActivityRefreshRunnable(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The class has no state besides the activity, so repeated runs make identical calls.
        AbstractMainActivity.refresh(this.activity);
    }
}
