/*
 * Forwards a view click to PodPlayerFragment.onPresenterClick, passing the stored fragment and the
 * clicked view.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodPresenterClickListener implements View.OnClickListener {

    public final PodPlayerFragment fragment;

    public PodPresenterClickListener(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        PodPlayerFragment.onPresenterClick(this.fragment, view);
    }
}
