/*
 * Stateless Function that maps an id string to the result of
 * VideoPlayerViewModel.episodeLiveDataOf, shared as one INSTANCE.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.arch.core.util.Function;

public final class VideoTitleMapper implements Function {

    public static final VideoTitleMapper INSTANCE = new VideoTitleMapper();

    private VideoTitleMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return VideoPlayerViewModel.episodeLiveDataOf((String) obj);
    }
}
