/*
 * Stateless click listener shared through INSTANCE. It passes only the clicked view to the static
 * PodPlayerArtworkPageFragment.onInfoClick, since it holds no fragment reference.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ArtworkInfoClickListener implements View.OnClickListener {
    public static final ArtworkInfoClickListener INSTANCE = new ArtworkInfoClickListener();

    private ArtworkInfoClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PodPlayerArtworkPageFragment.onInfoClick(view);
    }
}
