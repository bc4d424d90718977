/*
 * Forwards a successful Play services task result, along with the WearPlaybackStateSender captured
 * at construction, to WearCapabilityCheck.handleCapabilityResult.
 */
package msa.apps.podcastplayer.playback.services;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.CapabilityInfo;

public final class CapabilitySuccessListener implements OnSuccessListener {
    public final WearPlaybackStateSender wearPlaybackStateSender;

    public CapabilitySuccessListener(WearPlaybackStateSender wearPlaybackStateSender) {
        this.wearPlaybackStateSender = wearPlaybackStateSender;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The raw listener type delivers an Object, so the result is cast to CapabilityInfo before
        // it is passed on.
        WearCapabilityCheck.handleCapabilityResult(this.wearPlaybackStateSender, (CapabilityInfo) obj);
    }
}
