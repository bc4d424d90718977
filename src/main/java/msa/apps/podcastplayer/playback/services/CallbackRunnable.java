/*
 * Wraps a MediaSessionCallback in a Runnable, so that running it later hands that callback to the
 * static ClickRunnable.run.
 */
package msa.apps.podcastplayer.playback.services;

public final class CallbackRunnable implements Runnable {
    public final MediaSessionCallback mediaSessionCallback;

    public CallbackRunnable(MediaSessionCallback mediaSessionCallback) {
        this.mediaSessionCallback = mediaSessionCallback;
    }

    @Override
    public final void run() {
        ClickRunnable.run(this.mediaSessionCallback);
    }
}
