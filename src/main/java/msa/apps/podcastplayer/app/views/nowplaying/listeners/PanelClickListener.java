/*
 * Click listener that routes each click to RadioPlayerFragment.onAudioEffectsClick, passing the
 * fragment captured in the constructor and the clicked view.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final RadioPlayerFragment fragment;

    public PanelClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioPlayerFragment.onAudioEffectsClick(this.fragment, view);
    }
}
