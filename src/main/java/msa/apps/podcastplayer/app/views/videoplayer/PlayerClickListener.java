/*
 * Click listener that forwards each click, with the clicked view, to
 * VideoPlayerFragment.onSleepTimerButtonClick for the fragment bound at construction.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {

    public final VideoPlayerFragment activity;

    public PlayerClickListener(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerFragment.onSleepTimerButtonClick(this.activity, view);
    }
}
