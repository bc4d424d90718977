/*
 * When run, for example after being posted, asks DiscreteSeekBar to update this seek bar's
 * progress.
 */
package msa.apps.podcastplayer.widget.discreteseekbar;

public final class ProgressUpdater implements Runnable {
    public final DiscreteSeekBar seekBar;

    public ProgressUpdater(DiscreteSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        DiscreteSeekBar.updateProgress(seekBar);
    }
}
