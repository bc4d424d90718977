/*
 * Forwards every click on the view it is attached to, along with that view, to
 * CarModeActivity.onNextClicked.
 */
package msa.apps.podcastplayer.carmode;

import android.view.View;

public final class SkipNextClickListener implements android.view.View.OnClickListener {

    public final CarModeActivity activity;

    public SkipNextClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onClick(View view) {
        CarModeActivity.onNextClicked(activity, view);
    }
}
