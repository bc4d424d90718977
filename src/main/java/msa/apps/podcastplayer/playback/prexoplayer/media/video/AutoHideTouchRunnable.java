/*
 * Delayed task posted after each touch on the layout; running it fades the layout out through
 * hideAfterTouch.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

public final class AutoHideTouchRunnable implements Runnable {
    public final AutoHideFrameLayout layout;

    public AutoHideTouchRunnable(AutoHideFrameLayout autoHideFrameLayout) {
        this.layout = autoHideFrameLayout;
    }

    @Override
    public final void run() {
        this.layout.hideAfterTouch();
    }
}
