/*
 * Adapts a BaseLanguageLocaleActivity to Runnable so the restart can be posted or scheduled: run()
 * calls BaseLanguageLocaleActivity.restartActivity with that activity.
 */
package msa.apps.podcastplayer.app.views.base;

public final class RestartActivityRunnable implements Runnable {
    public final BaseLanguageLocaleActivity activity;

    public RestartActivityRunnable(BaseLanguageLocaleActivity baseLanguageLocaleActivity) {
        this.activity = baseLanguageLocaleActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseLanguageLocaleActivity.restartActivity(activity);
    }
}
