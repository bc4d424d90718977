/*
 * Runnable that stores a boolean and passes it to MediaPlayerManager.restartFromStart when run.
 */
package app.playback;

public final class FlagTask implements Runnable {
    public final boolean flag;

    public FlagTask(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void run() {
        MediaPlayerManager.restartFromStart(this.flag);
    }
}
