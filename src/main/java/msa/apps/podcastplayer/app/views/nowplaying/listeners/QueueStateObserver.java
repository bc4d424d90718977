/*
 * Lifecycle Observer that casts each emitted value to PlaybackProgressModel and forwards it to
 * RadioPlayerFragment.onPlaybackProgress with the fragment captured at construction. It does
 * nothing beyond that call.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class QueueStateObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public QueueStateObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onPlaybackProgress(this.fragment, (PlaybackProgressModel) obj);
    }
}
