/*
 * Runnable that stores a Chapter and, when run, passes it to MediaPlayerManager.seekToChapter.
 */
package app.playback;

import app.chapter.Chapter;

public final class EpisodeTask implements Runnable {
    public final Chapter episode;

    public EpisodeTask(Chapter episode) {
        this.episode = episode;
    }

    @Override
    public final void run() {
        MediaPlayerManager.seekToChapter(this.episode);
    }
}
