/*
 * Click listener that forwards the clicked view and the stored fragment to
 * PodPlayerFragment.forwardCarModeClick. It keeps no other state.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodControllerPlayClickListener implements View.OnClickListener {
    public final PodPlayerFragment fragment;

    public PodControllerPlayClickListener(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerFragment.forwardCarModeClick(this.fragment, view);
    }
}
