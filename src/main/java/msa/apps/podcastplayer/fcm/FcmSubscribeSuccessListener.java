/*
 * Success callback for a topic subscription task that reports the topic it was created with to
 * FcmTopicManager.onSubscribeSuccess.
 */
package msa.apps.podcastplayer.fcm;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FcmSubscribeSuccessListener implements OnSuccessListener {
    public final String topic;

    public FcmSubscribeSuccessListener(String str) {
        this.topic = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        FcmTopicManager.onSubscribeSuccess(this.topic, (Void) obj);
    }
}
