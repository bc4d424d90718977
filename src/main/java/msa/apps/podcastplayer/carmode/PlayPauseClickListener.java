/*
 * Forwards every click on the view it is attached to, along with that view, to
 * CarModeActivity.onFastForwardClicked.
 */
package msa.apps.podcastplayer.carmode;

import android.view.View;

public final class PlayPauseClickListener implements android.view.View.OnClickListener {

    public final CarModeActivity activity;

    public PlayPauseClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onClick(View view) {
        CarModeActivity.onFastForwardClicked(activity, view);
    }
}
