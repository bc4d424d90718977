/*
 * Runnable that stores a boolean and passes it to MediaPlayerManager.setMuteState when run.
 */
package app.playback;

public final class FlagTaskC implements Runnable {
    public final boolean flag;

    public FlagTaskC(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void run() {
        MediaPlayerManager.setMuteState(this.flag);
    }
}
