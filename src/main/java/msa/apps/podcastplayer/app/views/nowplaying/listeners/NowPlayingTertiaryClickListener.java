/*
 * Click listener that forwards each click to RadioPlayerFragment.onRadioInfoClick with the clicked
 * view and the stored fragment. Its only state is that fragment reference.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class NowPlayingTertiaryClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public NowPlayingTertiaryClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onRadioInfoClick(this.fragment, view);
    }
}
