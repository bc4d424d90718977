/*
 * Click listener that forwards the clicked view and the fragment given to its constructor to
 * PodPlayerControlFragment.onNextClick. It does nothing beyond that call.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlNextClickListener implements View.OnClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlNextClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerControlFragment.onNextClick(this.fragment, view);
    }
}
