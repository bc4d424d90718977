/*
 * Runnable that stores a long and passes it to MediaPlayerManager.seekToCastPosition when run.
 */
package app.playback;

public final class IdTask implements Runnable {
    public final long id;

    public IdTask(long id) {
        this.id = id;
    }

    @Override
    public final void run() {
        MediaPlayerManager.seekToCastPosition(this.id);
    }
}
