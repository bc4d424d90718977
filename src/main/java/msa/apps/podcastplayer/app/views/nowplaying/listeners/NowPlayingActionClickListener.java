/*
 * Click listener that forwards the clicked view and the stored fragment to
 * RadioPlayerFragment.onMoreClick. Its only state is the fragment reference, set once in the
 * constructor.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class NowPlayingActionClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public NowPlayingActionClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onMoreClick(this.fragment, view);
    }
}
