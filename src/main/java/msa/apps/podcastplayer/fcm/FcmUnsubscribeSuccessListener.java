/*
 * Success callback for a topic unsubscription task that reports its stored topic to
 * FcmTopicManager.onUnsubscribeSuccess.
 */
package msa.apps.podcastplayer.fcm;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FcmUnsubscribeSuccessListener implements OnSuccessListener {
    public final String topic;

    public FcmUnsubscribeSuccessListener(String str) {
        this.topic = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        FcmTopicManager.onUnsubscribeSuccess(this.topic, (Void) obj);
    }
}
