/*
 * Singleton Runnable whose run calls MediaPlayerManager.pause with no arguments.
 */
package app.playback;

public final class StartTask implements Runnable {
    public static final StartTask INSTANCE = new StartTask();

    private StartTask() {
    }

    @Override
    public final void run() {
        MediaPlayerManager.pause();
    }
}
