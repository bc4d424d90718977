/*
 * Idle handler that calls ActivityRefresher.requestPlayingUpdate with the captured refresher and
 * the episode once the message queue has no pending work.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.os.MessageQueue;
import app.download.tasks.Episode;

public final class ActivityViewModelIdleHandler implements MessageQueue.IdleHandler {

    public final ActivityRefresher refresher;

    /**
     * The episode is fixed at construction, so each pending update needs its own handler instance.
     */
    public final Episode episode;

    public ActivityViewModelIdleHandler(ActivityRefresher activityRefresher, Episode episode) {
        this.refresher = activityRefresher;
        this.episode = episode;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        // Under the MessageQueue contract, returning true keeps this handler registered for later
        // idle periods, and false removes it after this call.
        return ActivityRefresher.requestPlayingUpdate(this.refresher, this.episode);


    }
}
