/*
 * Observer that casts each emitted value to PlayStateModel and hands it, with the stored fragment,
 * to PodBaseFragment.onPlaybackEvent; other types fail the cast.
 */
package msa.apps.podcastplayer.app.views.base;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PlaybackEventObserver implements Observer {
    public final PodBaseFragment fragment;

    public PlaybackEventObserver(PodBaseFragment podBaseFragment) {
        this.fragment = podBaseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodBaseFragment.onPlaybackEvent(fragment, (PlayStateModel) obj);
    }
}
