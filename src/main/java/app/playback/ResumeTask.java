/*
 * Singleton Runnable whose run calls MediaPlayerManager.playNext with no arguments.
 */
package app.playback;

public final class ResumeTask implements Runnable {
    public static final ResumeTask INSTANCE = new ResumeTask();

    private ResumeTask() {
    }

    @Override
    public final void run() {
        MediaPlayerManager.playNext();
    }
}
