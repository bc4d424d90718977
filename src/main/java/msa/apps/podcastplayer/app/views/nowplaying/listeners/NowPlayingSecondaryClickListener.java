/*
 * Click listener that passes the clicked view and the fragment given to its constructor straight
 * to RadioPlayerFragment.onCarModeClick. It adds no logic of its own.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class NowPlayingSecondaryClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public NowPlayingSecondaryClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onCarModeClick(this.fragment, view);
    }
}
