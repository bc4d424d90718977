/*
 * Idle handler that calls the static AbstractMainActivity.onIdle with the captured activity once
 * the message queue has no pending work.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.os.MessageQueue;

public final class MainActivityIdleHandler implements MessageQueue.IdleHandler {
    public final AbstractMainActivity activity;

    public MainActivityIdleHandler(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        // Under the MessageQueue contract, a true result keeps this handler registered and a false
        // result removes it.
        return AbstractMainActivity.onIdle(this.activity);
    }
}
