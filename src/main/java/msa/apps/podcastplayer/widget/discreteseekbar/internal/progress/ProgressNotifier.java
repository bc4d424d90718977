package msa.apps.podcastplayer.widget.discreteseekbar.internal.progress;

/** Tells a listener of each progress value as the seek bar's indicator follows the thumb. */
public final class ProgressNotifier {
    private ProgressNotifier() {
    }

    public interface ProgressChangeListener {
        void onProgressChanged(float progress);
    }
}
