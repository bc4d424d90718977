/*
 * Lifecycle Observer that casts each emitted value to CastSessionEvent and forwards it to
 * RadioPlayerFragment.onCastStateChanged, together with the fragment captured at construction. A
 * value of any other type throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent;

public final class CastStateObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public CastStateObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onCastStateChanged(this.fragment, (CastSessionEvent) obj);
    }
}
