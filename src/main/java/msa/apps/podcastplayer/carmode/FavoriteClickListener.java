/*
 * Forwards every click on the view it is attached to, along with that view, to
 * CarModeActivity.onCloseClicked.
 */
package msa.apps.podcastplayer.carmode;

import android.view.View;

public final class FavoriteClickListener implements android.view.View.OnClickListener {

    public final CarModeActivity activity;

    public FavoriteClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onClick(View view) {
        CarModeActivity.onCloseClicked(activity, view);
    }
}
