/*
 * Click listener that forwards the clicked view, along with the fragment set in its constructor,
 * to PodPlayerArtworkPageFragment.onSecondaryClick. It adds no logic of its own.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ArtworkSecondaryClickListener implements View.OnClickListener {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkSecondaryClickListener(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerArtworkPageFragment.onSecondaryClick(this.fragment, view);
    }
}
