/*
 * Captures an int and a PlaybackService, so that running it later calls
 * PlaybackService.applyServiceInt with that int first and the service second.
 */
package msa.apps.podcastplayer.playback.services;

public final class ServiceIntRunnable implements Runnable {
    public final int value;
    public final PlaybackService playbackService;

    public ServiceIntRunnable(int n, PlaybackService playbackService) {
        this.value = n;
        this.playbackService = playbackService;
    }

    @Override
    public final void run() {
        PlaybackService.applyServiceInt(this.value, this.playbackService);
    }
}
