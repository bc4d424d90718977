/*
 * Delayed task posted when the layout is shown; when it runs it asks the layout to fade out
 * through hideAfterShow.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

public final class AutoHideHideRunnable implements Runnable {
    public final AutoHideFrameLayout layout;

    public AutoHideHideRunnable(AutoHideFrameLayout autoHideFrameLayout) {
        this.layout = autoHideFrameLayout;
    }

    @Override
    public final void run() {
        this.layout.hideAfterShow();
    }
}
