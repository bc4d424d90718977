/*
 * Runnable that attaches a VideoPlayer to a VideoViewLayout by calling VideoViewLayout.setPlayer
 * with both when it runs; both references are fixed at construction.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import msa.apps.podcastplayer.playback.prexoplayer.core.video.VideoPlayer;

public final class VideoViewAttachRunnable implements Runnable {
    public final VideoViewLayout videoViewLayout;
    public final VideoPlayer player;

    public VideoViewAttachRunnable(VideoViewLayout videoViewLayout, VideoPlayer videoPlayer) {
        this.videoViewLayout = videoViewLayout;
        this.player = videoPlayer;
    }

    @Override
    public final void run() {
        VideoViewLayout.setPlayer(this.videoViewLayout, this.player);
    }
}
