/*
 * Click listener that delegates to RadioPlayerFragment.onSleepTimerClick, passing the fragment
 * captured at construction and the clicked view. It does nothing beyond that call.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class NowPlayingShareClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public NowPlayingShareClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onSleepTimerClick(this.fragment, view);
    }
}
