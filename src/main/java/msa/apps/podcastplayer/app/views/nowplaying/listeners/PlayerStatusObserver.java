/*
 * Lifecycle Observer that casts each emitted value to PlayStateModel and passes it, with the
 * stored fragment, to RadioPlayerFragment.onPlaybackStateChanged. A value of any other type throws
 * ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PlayerStatusObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public PlayerStatusObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onPlaybackStateChanged(this.fragment, (PlayStateModel) obj);
    }
}
