/*
 * Lifecycle Observer that casts each emitted value to Episode and passes it to
 * RadioPlayerFragment.onPlayingRadioChanged with the fragment captured at construction. A null
 * value reaches that method as null.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class PlaybackObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public PlaybackObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onPlayingRadioChanged(this.fragment, (Episode) obj);
    }
}
