/*
 * Stateless Function that maps an id string to the result of
 * VideoPlayerViewModel.podcastLiveDataOf, shared as one INSTANCE.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.arch.core.util.Function;

public final class VideoUrlMapper implements Function {

    public static final VideoUrlMapper INSTANCE = new VideoUrlMapper();

    private VideoUrlMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return VideoPlayerViewModel.podcastLiveDataOf((String) obj);
    }
}
