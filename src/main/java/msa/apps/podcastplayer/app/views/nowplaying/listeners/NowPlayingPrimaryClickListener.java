/*
 * Click listener that forwards the clicked view to RadioPlayerFragment.onPlayPauseClick, along
 * with the fragment it was built with. It keeps no other state.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class NowPlayingPrimaryClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public NowPlayingPrimaryClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onPlayPauseClick(this.fragment, view);
    }
}
