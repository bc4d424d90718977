/*
 * Global layout listener that calls VideoMediaController.onControlsLayoutChanged for the held
 * controller on every layout pass of the view tree it is registered with.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import android.view.ViewTreeObserver;

public final class ControllerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoMediaController controller;

    public ControllerLayoutListener(VideoMediaController videoMediaController) {
        this.controller = videoMediaController;
    }

    @Override
    public final void onGlobalLayout() {
        VideoMediaController.onControlsLayoutChanged(this.controller);
    }
}
