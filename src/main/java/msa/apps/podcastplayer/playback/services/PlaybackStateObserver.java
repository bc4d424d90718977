/*
 * Observes player-state LiveData and forwards each emitted value, cast to PlayerState, together
 * with the PlaybackService given at construction to PlaybackService.onPlayerStateChanged.
 */
package msa.apps.podcastplayer.playback.services;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.type.PlayerState;

public final class PlaybackStateObserver implements Observer {
    public final PlaybackService playbackService;

    public PlaybackStateObserver(PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackService.onPlayerStateChanged(this.playbackService, (PlayerState) obj);
    }
}
