/*
 * Observes a LiveData of Boolean and passes each new value, with the captured PlaybackService, to
 * the static PlaybackService.onBooleanChanged handler.
 */
package msa.apps.podcastplayer.playback.services;

import androidx.lifecycle.Observer;

public final class PlaybackBooleanObserver implements Observer {
    public final PlaybackService playbackService;

    public PlaybackBooleanObserver(PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackService.onBooleanChanged(this.playbackService, (Boolean) obj);
    }
}
