/*
 * Casts each emitted value to PageState and passes it to onPageStateChanged on the bound
 * PlaybackFragment; null passes through.
 */
package msa.apps.podcastplayer.app.upnext;

import androidx.lifecycle.Observer;

import app.ui.common.PageState;

public final class PlaybackObserver implements Observer {
    public final PlaybackFragment fragment;

    public PlaybackObserver(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackFragment.onPageStateChanged(this.fragment, (PageState) obj);
    }
}
