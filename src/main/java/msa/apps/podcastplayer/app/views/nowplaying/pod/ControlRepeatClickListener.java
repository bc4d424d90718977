/*
 * Click listener that routes each click to PodPlayerControlFragment.onRepeatClick, passing the
 * clicked view and the stored fragment.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlRepeatClickListener implements View.OnClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlRepeatClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerControlFragment.onRepeatClick(this.fragment, view);
    }
}
