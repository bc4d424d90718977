/*
 * Click listener that forwards the clicked view and the fragment set at construction to
 * PodPlayerControlFragment.onSecondaryClick. It adds no logic of its own.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlSecondaryClickListener implements View.OnClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlSecondaryClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerControlFragment.onSecondaryClick(this.fragment, view);
    }
}
