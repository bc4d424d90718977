/*
 * Singleton Runnable whose run calls MediaPlayerManager.stopWithReason with
 * ChromecastSwitchType.STOP_REQUESTED as the reason.
 */
package app.playback;

public final class ResetTask implements Runnable {
    public static final ResetTask INSTANCE = new ResetTask();

    private ResetTask() {
    }

    @Override
    public final void run() {
        MediaPlayerManager.stopWithReason(msa.apps.podcastplayer.playback.type.ChromecastSwitchType.STOP_REQUESTED);
    }
}
