/*
 * Runnable that stores a long and, when run, passes it to MediaPlayerManager.seekToPosition.
 */
package app.playback;

public final class PositionTask implements Runnable {
    public final long position;

    public PositionTask(long position) {
        this.position = position;
    }

    @Override
    public final void run() {
        MediaPlayerManager.seekToPosition(this.position);
    }
}
