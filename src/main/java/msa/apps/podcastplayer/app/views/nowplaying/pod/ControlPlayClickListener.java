/*
 * Click listener that hands the clicked view and the stored fragment to
 * PodPlayerControlFragment.onPlayClick. It keeps no state besides that fragment.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlPlayClickListener implements View.OnClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlPlayClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerControlFragment.onPlayClick(this.fragment, view);
    }
}
