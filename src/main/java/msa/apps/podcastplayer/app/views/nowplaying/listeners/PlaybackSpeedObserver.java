/*
 * Lifecycle Observer that casts each emitted value to Float and hands it to
 * RadioPlayerFragment.onPanelSlide with the stored fragment. It adds no logic of its own.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

public final class PlaybackSpeedObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public PlaybackSpeedObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onPanelSlide(this.fragment, (Float) obj);
    }
}
