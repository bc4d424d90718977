package msa.apps.podcastplayer.app.upnext;

import androidx.lifecycle.Observer;

import c.u.r0;

/**
 * Passes each emitted r0 to onTrackChanged; a value of another type fails the cast.
 */
public final class TrackObserver implements Observer {
    public final PlaybackFragment fragment;

    public TrackObserver(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackFragment.onTrackChanged(this.fragment, (r0) obj);
    }
}
