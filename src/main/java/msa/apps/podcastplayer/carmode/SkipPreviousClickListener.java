/*
 * Forwards every click on the view it is attached to, along with that view, to
 * CarModeActivity.onRewindClicked.
 */
package msa.apps.podcastplayer.carmode;

import android.view.View;

public final class SkipPreviousClickListener implements android.view.View.OnClickListener {

    public final CarModeActivity activity;

    public SkipPreviousClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onClick(View view) {
        CarModeActivity.onRewindClicked(activity, view);
    }
}
