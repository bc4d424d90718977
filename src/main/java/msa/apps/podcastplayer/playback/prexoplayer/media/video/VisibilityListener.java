/*
 * Callbacks AutoHideFrameLayout fires when a fade-out or fade-in finishes.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

public interface VisibilityListener {
    void onHide();

    void onShow();
}
