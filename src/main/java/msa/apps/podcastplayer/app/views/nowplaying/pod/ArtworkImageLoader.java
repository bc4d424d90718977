/*
 * Adapter for an image-loading callback. Method a casts its object argument to Episode, then
 * passes it, the ImageView and the stored fragment to
 * PodPlayerArtworkPageFragment.onArtworkImageLoad.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.widget.ImageView;

import app.download.tasks.Episode;

public final class ArtworkImageLoader implements e.d.a.h.a {
    public final PodPlayerArtworkPageFragment fragment;

    public ArtworkImageLoader(PodPlayerArtworkPageFragment podPlayerArtworkPageFragment) {
        this.fragment = podPlayerArtworkPageFragment;
    }

    @Override // e.d.a.h.a
    public final void a(ImageView imageView, Object obj) {
        PodPlayerArtworkPageFragment.onArtworkImageLoad(this.fragment, imageView, (Episode) obj);
    }
}
