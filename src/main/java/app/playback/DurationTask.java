package app.playback;

/**
 * Captures the long at construction; updatePlayerDuration receives it unchanged when run.
 */
public final class DurationTask implements Runnable {
    public final long duration;

    public DurationTask(long duration) {
        this.duration = duration;
    }

    @Override
    public final void run() {
        MediaPlayerManager.updatePlayerDuration(this.duration);
    }
}
