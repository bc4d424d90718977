/*
 * Runnable that calls VideoMediaController.onHideTimeout for the controller it holds, once each
 * time it runs.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

public final class ControllerDeferredRunnable implements Runnable {
    public final VideoMediaController controller;

    public ControllerDeferredRunnable(VideoMediaController videoMediaController) {
        this.controller = videoMediaController;
    }

    @Override
    public final void run() {
        VideoMediaController.onHideTimeout(this.controller);
    }
}
