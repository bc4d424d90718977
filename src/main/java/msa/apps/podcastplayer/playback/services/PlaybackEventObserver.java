/*
 * Observes playback progress LiveData; each emission is cast to PlaybackProgressModel and handed,
 * together with the PlaybackService captured at construction, to
 * PlaybackService.onProgressChanged.
 */
package msa.apps.podcastplayer.playback.services;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class PlaybackEventObserver implements Observer {
    public final PlaybackService playbackService;

    public PlaybackEventObserver(PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackService.onProgressChanged(this.playbackService, (PlaybackProgressModel) obj);
    }
}
