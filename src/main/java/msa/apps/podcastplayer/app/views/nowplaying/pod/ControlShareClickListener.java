/*
 * Click listener that passes the clicked view and its stored fragment to
 * PodPlayerControlFragment.onShareClick. Its only state is that fragment reference.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlShareClickListener implements View.OnClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlShareClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerControlFragment.onShareClick(this.fragment, view);
    }
}
