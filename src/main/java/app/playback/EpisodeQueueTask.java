/*
 * Runnable that stores an Episode and, when run, passes it to MediaPlayerManager.restartAsVideo.
 */
package app.playback;

import app.download.tasks.Episode;

public final class EpisodeQueueTask implements Runnable {
    public final Episode itemRef;

    public EpisodeQueueTask(Episode episode) {
        this.itemRef = episode;
    }

    @Override
    public final void run() {
        MediaPlayerManager.restartAsVideo(this.itemRef);
    }
}
