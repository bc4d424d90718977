/*
 * Runnable that stores a LoadAction and, when run, passes it unchanged to
 * MediaPlayerManager.skipTo.
 */
package app.playback;

import msa.apps.podcastplayer.playback.type.LoadAction;

public final class PlayTypeTask implements Runnable {
    public final LoadAction type;

    public PlayTypeTask(LoadAction loadAction) {
        this.type = loadAction;
    }

    @Override
    public final void run() {
        MediaPlayerManager.skipTo(this.type);
    }
}
