/*
 * Routes a click to PodPlayerControlFragment.onSkipClick, passing the control fragment fixed at
 * construction and the view that was clicked.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodSkipClickListener implements View.OnClickListener {

    public final PodPlayerControlFragment fragment;

    public PodSkipClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onClick(View view) {
        PodPlayerControlFragment.onSkipClick(this.fragment, view);
    }
}
