/*
 * Lifecycle Observer that casts each emitted value to Chapter and forwards it to
 * RadioPlayerFragment.onMediaInfoChanged with the fragment given to its constructor.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class PlayerStateObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public PlayerStateObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onMediaInfoChanged(this.fragment, (Chapter) obj);
    }
}
