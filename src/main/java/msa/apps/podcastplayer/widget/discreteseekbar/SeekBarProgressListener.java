/*
 * Receives each progress change from ProgressNotifier and passes the seek bar and the new float
 * progress to DiscreteSeekBar.handleProgressChange.
 */
package msa.apps.podcastplayer.widget.discreteseekbar;

import msa.apps.podcastplayer.widget.discreteseekbar.internal.progress.ProgressNotifier.ProgressChangeListener;

public final class SeekBarProgressListener implements ProgressChangeListener {
  public final DiscreteSeekBar seekBar;

  public SeekBarProgressListener(DiscreteSeekBar seekBar) {
    this.seekBar = seekBar;
  }

  @Override
  public final void onProgressChanged(float progress) {
    DiscreteSeekBar.handleProgressChange(seekBar, progress);
  }
}
