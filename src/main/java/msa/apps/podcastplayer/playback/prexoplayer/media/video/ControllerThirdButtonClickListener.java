/*
 * Click listener that passes each click and its view to
 * VideoMediaController.onBackwardControlClick for the controller it was built with.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import android.view.View;

public final class ControllerThirdButtonClickListener implements View.OnClickListener {
    public final VideoMediaController controller;

    public ControllerThirdButtonClickListener(VideoMediaController videoMediaController) {
        this.controller = videoMediaController;
    }

    @Override
    public final void onClick(View view) {
        VideoMediaController.onBackwardControlClick(this.controller, view);
    }
}
