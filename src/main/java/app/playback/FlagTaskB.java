/*
 * Runnable that stores a boolean and passes it to MediaPlayerManager.skipNextAuto when run.
 */
package app.playback;

public final class FlagTaskB implements Runnable {
    public final boolean flag;

    public FlagTaskB(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void run() {
        MediaPlayerManager.skipNextAuto(this.flag);
    }
}
