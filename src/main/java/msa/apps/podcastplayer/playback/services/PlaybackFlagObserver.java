/*
 * Observes Boolean LiveData and routes each value with the captured service to
 * PlaybackService.onFlagChanged, a separate handler from the onBooleanChanged one that
 * PlaybackBooleanObserver calls.
 */
package msa.apps.podcastplayer.playback.services;

import androidx.lifecycle.Observer;

public final class PlaybackFlagObserver implements Observer {
    public final PlaybackService playbackService;

    public PlaybackFlagObserver(PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackService.onFlagChanged(this.playbackService, (Boolean) obj);
    }
}
