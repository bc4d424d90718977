/*
 * Click listener that passes each click and its view to VideoMediaController.onRightActionClick
 * for the controller it was built with.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import android.view.View;

public final class ControllerFourthButtonClickListener implements View.OnClickListener {
    public final VideoMediaController controller;

    public ControllerFourthButtonClickListener(VideoMediaController videoMediaController) {
        this.controller = videoMediaController;
    }

    @Override
    public final void onClick(View view) {
        VideoMediaController.onRightActionClick(this.controller, view);
    }
}
