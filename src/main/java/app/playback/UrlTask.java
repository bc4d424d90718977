/*
 * Runnable that stores a string and passes it to MediaPlayerManager.playByUuid when run.
 */
package app.playback;

public final class UrlTask implements Runnable {
    public final String uuidRef;

    public UrlTask(String uuid) {
        this.uuidRef = uuid;
    }

    @Override
    public final void run() {
        MediaPlayerManager.playByUuid(this.uuidRef);
    }
}
