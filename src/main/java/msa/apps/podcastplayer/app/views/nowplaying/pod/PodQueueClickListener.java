/*
 * Forwards a view click to PodPlayerFragment.onQueueClick with the fragment captured at
 * construction and the view that was clicked.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodQueueClickListener implements View.OnClickListener {

    public final PodPlayerFragment fragment;

    public PodQueueClickListener(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        PodPlayerFragment.onQueueClick(this.fragment, view);
    }
}
