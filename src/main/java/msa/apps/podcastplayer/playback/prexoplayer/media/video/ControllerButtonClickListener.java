/*
 * Click listener that sends each click, with its view, to
 * VideoMediaController.onPlaybackSpeedControlClick for the controller it was built with.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import android.view.View;

public final class ControllerButtonClickListener implements View.OnClickListener {
    public final VideoMediaController controller;

    public ControllerButtonClickListener(VideoMediaController videoMediaController) {
        this.controller = videoMediaController;
    }

    @Override
    public final void onClick(View view) {
        VideoMediaController.onPlaybackSpeedControlClick(this.controller, view);
    }
}
