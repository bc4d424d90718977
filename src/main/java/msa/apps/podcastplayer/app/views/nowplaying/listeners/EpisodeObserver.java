/*
 * Lifecycle Observer that casts each emitted value to RadioProgram and passes it to
 * RadioPlayerFragment.onRadioChanged with the fragment captured at construction. All of the
 * handling happens in that method.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import app.media.program.RadioProgram;

public final class EpisodeObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public EpisodeObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onRadioChanged(this.fragment, (RadioProgram) obj);
    }
}
