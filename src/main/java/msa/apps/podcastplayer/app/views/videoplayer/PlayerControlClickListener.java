/*
 * Click listener that forwards each click and its view to VideoPlayerFragment.onBackButtonClick
 * for the fragment bound at construction.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import android.view.View;

public final class PlayerControlClickListener implements View.OnClickListener {

    public final VideoPlayerFragment activity;

    public PlayerControlClickListener(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerFragment.onBackButtonClick(this.activity, view);
    }
}
