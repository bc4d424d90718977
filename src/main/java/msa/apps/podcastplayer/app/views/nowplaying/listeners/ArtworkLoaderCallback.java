/*
 * Bridges an image-loading callback to RadioPlayerFragment. Method a casts its object argument to
 * RadioProgram, then passes it, the ImageView and the fragment stored at construction to
 * onThumbnailLoadRequested.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.widget.ImageView;

import app.media.program.RadioProgram;

public final class ArtworkLoaderCallback implements e.d.a.h.a {
    public final RadioPlayerFragment fragment;

    public ArtworkLoaderCallback(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // e.d.a.h.a
    public final void a(ImageView imageView, Object obj) {
        RadioPlayerFragment.onThumbnailLoadRequested(this.fragment, imageView, (RadioProgram) obj);
    }
}
