/*
 * Click listener that forwards the clicked view and the stored fragment to
 * PodPlayerControlFragment.onFavoriteClick. Its only state is that fragment reference.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlFavoriteClickListener implements View.OnClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlFavoriteClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerControlFragment.onFavoriteClick(this.fragment, view);
    }
}
