/*
 * Click listener that passes each click and its view to VideoMediaController.onPlayPauseClick for
 * the controller it was built with.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import android.view.View;

public final class ControllerSecondButtonClickListener implements View.OnClickListener {
    public final VideoMediaController controller;

    public ControllerSecondButtonClickListener(VideoMediaController videoMediaController) {
        this.controller = videoMediaController;
    }

    @Override
    public final void onClick(View view) {
        VideoMediaController.onPlayPauseClick(this.controller, view);
    }
}
