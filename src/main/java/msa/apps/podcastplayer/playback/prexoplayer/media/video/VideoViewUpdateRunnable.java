/*
 * Runnable whose only action, each time it runs, is calling VideoViewLayout.releasePlayer on the
 * layout it holds.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

public final class VideoViewUpdateRunnable implements Runnable {
    public final VideoViewLayout videoViewLayout;

    public VideoViewUpdateRunnable(VideoViewLayout videoViewLayout) {
        this.videoViewLayout = videoViewLayout;
    }

    @Override
    public final void run() {
        VideoViewLayout.releasePlayer(this.videoViewLayout);
    }
}
