/*
 * Runnable that captures an Episode and a boolean and, when run, passes both to
 * MediaPlayerManager.playItemStatic.
 */
package app.playback;

import app.download.tasks.Episode;

public final class EpisodeFlagTask implements Runnable {
    public final Episode episode;
    public final boolean flag;

    public EpisodeFlagTask(Episode episode, boolean flag) {
        this.episode = episode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        MediaPlayerManager.playItemStatic(this.episode, this.flag);
    }
}
