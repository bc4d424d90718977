package msa.apps.podcastplayer.app.upnext;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Passes each emitted PagingData to onTrackChanged; a value of another type fails the cast.
 */
public final class TrackObserver implements Observer {
    public final PlaybackFragment fragment;

    public TrackObserver(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackFragment.onTrackChanged(this.fragment, (PagingData) obj);
    }
}
