/*
 * Runnable that stores a long and passes it to MediaPlayerManager.seekAndResume when run.
 */
package app.playback;

public final class TimeOffsetTask implements Runnable {
    public final long offset;

    public TimeOffsetTask(long offset) {
        this.offset = offset;
    }

    @Override
    public final void run() {
        MediaPlayerManager.seekAndResume(this.offset);
    }
}
