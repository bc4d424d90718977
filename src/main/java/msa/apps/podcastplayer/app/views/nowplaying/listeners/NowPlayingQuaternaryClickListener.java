/*
 * Click listener that hands the clicked view and its stored fragment to
 * RadioPlayerFragment.onAddToPlaylistClick. Nothing is done before or after that call.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class NowPlayingQuaternaryClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public NowPlayingQuaternaryClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onAddToPlaylistClick(this.fragment, view);
    }
}
