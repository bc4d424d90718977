/*
 * Stateless click listener shared through INSTANCE. It hands only the clicked view to
 * PodPlayerArtworkPageFragment.onPageClick, because it keeps no fragment of its own.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ArtworkPageClickListener implements View.OnClickListener {
    public static final ArtworkPageClickListener INSTANCE = new ArtworkPageClickListener();

    private ArtworkPageClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerArtworkPageFragment.onPageClick(view);
    }
}
