/*
 * Forwards every click on the view it is attached to, along with that view, to
 * CarModeActivity.onGestureTipsClicked.
 */
package msa.apps.podcastplayer.carmode;

import android.view.View;

public final class SleepTimerClickListener implements android.view.View.OnClickListener {

    public final CarModeActivity activity;

    public SleepTimerClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onClick(View view) {
        CarModeActivity.onGestureTipsClicked(activity, view);
    }
}
