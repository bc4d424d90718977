/*
 * Runnable that stores a long and, when run, passes it to MediaPlayerManager.setCurrentPosition.
 */
package app.playback;

public final class SeekTask implements Runnable {
    public final long seekPosition;

    public SeekTask(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    @Override
    public final void run() {
        MediaPlayerManager.setCurrentPosition(this.seekPosition);
    }
}
