/*
 * Cast media client progress listener, shared as one instance, that passes each reported position
 * and duration in milliseconds straight to CastUtility.updatePlaybackPosition.
 */
package msa.apps.podcastplayer.playback.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastProgressListener implements RemoteMediaClient.ProgressListener {
    public static final CastProgressListener INSTANCE = new CastProgressListener();

    private CastProgressListener() {
    }

    @Override
    public final void onProgressUpdated(long j, long j2) {
        CastUtility.updatePlaybackPosition(j, j2);
    }
}
