/*
 * Click listener that binds a SeekBar and a fragment. On each click it passes both, with the
 * clicked view, to TextFeedDetailFragment.onIncreaseClick.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarResetClickListener implements View.OnClickListener {

    /**
     * Captured once, so every click reaches the handler with the same SeekBar instance.
     */
    public final SeekBar seekBar;
    public final TextFeedDetailFragment detailsView;

    public SeekBarResetClickListener(SeekBar seekBar, TextFeedDetailFragment detailsView) {
        this.seekBar = seekBar;
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        TextFeedDetailFragment.onIncreaseClick(seekBar, detailsView, view);
    }
}
