/*
 * Observes LiveData carrying a Chapter and forwards each emitted value, cast to Chapter, with the
 * captured service to PlaybackService.onChapterChanged.
 */
package msa.apps.podcastplayer.playback.services;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class PlaybackDataObserver implements Observer {
    public final PlaybackService playbackService;

    public PlaybackDataObserver(PlaybackService playbackService) {
        this.playbackService = playbackService;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackService.onChapterChanged(this.playbackService, (Chapter) obj);
    }
}
