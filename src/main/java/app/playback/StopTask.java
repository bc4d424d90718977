/*
 * Singleton Runnable whose run calls MediaPlayerManager.playPrevious with no arguments.
 */
package app.playback;

public final class StopTask implements Runnable {
    public static final StopTask INSTANCE = new StopTask();

    private StopTask() {
    }

    @Override
    public final void run() {
        MediaPlayerManager.playPrevious();
    }
}
