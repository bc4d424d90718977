/*
 * Click listener that forwards the clicked view and the stored fragment to
 * PodPlayerFragment.forwardCloseClick. It does nothing beyond that call.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodControllerClickListener implements View.OnClickListener {
    public final PodPlayerFragment fragment;

    public PodControllerClickListener(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerFragment.forwardCloseClick(this.fragment, view);
    }
}
