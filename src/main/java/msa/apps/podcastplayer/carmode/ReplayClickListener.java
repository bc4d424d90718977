/*
 * Forwards every click on the view it is attached to, along with that view, to
 * CarModeActivity.onOverflowClicked.
 */
package msa.apps.podcastplayer.carmode;

import android.view.View;

public final class ReplayClickListener implements android.view.View.OnClickListener {

    public final CarModeActivity activity;

    public ReplayClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onClick(View view) {
        CarModeActivity.onOverflowClicked(activity, view);
    }
}
