/*
 * Adapts a Play services task failure to WearCapabilityCheck.handleCapabilityFailure, passing it
 * the WearPlaybackStateSender captured at construction together with the exception the task
 * reported.
 */
package msa.apps.podcastplayer.playback.services;

import com.google.android.gms.tasks.OnFailureListener;

public final class CapabilityFailureListener implements OnFailureListener {
    public final WearPlaybackStateSender wearPlaybackStateSender;

    public CapabilityFailureListener(WearPlaybackStateSender wearPlaybackStateSender) {
        this.wearPlaybackStateSender = wearPlaybackStateSender;
    }

    @Override
    public final void onFailure(Exception exception) {
        WearCapabilityCheck.handleCapabilityFailure(this.wearPlaybackStateSender, exception);
    }
}
