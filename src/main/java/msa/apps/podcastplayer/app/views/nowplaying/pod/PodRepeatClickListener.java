/*
 * Routes a click to the static PodPlayerControlFragment.onRepeatClick, supplying the control
 * fragment held in the field and the clicked view.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodRepeatClickListener implements View.OnClickListener {

    public final PodPlayerControlFragment fragment;

    public PodRepeatClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onClick(View view) {
        PodPlayerControlFragment.onRepeatClick(this.fragment, view);
    }
}
