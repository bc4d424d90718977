/*
 * Click listener that forwards the clicked view and its stored fragment to
 * PodPlayerArtworkPageFragment.onArtworkClick. Its only state is the fragment reference, set in
 * the constructor.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ArtworkClickListener implements View.OnClickListener {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkClickListener(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerArtworkPageFragment.onArtworkClick(this.fragment, view);
    }
}
