/*
 * Runnable that captures a view and an int when built and, when run, passes both to
 * VideoPlayerFragment.setSystemUiFlags.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import android.view.View;

public final class ViewDelayRunnable implements Runnable {

    public final View view;
    public final int value;

    public ViewDelayRunnable(View view, int value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        VideoPlayerFragment.setSystemUiFlags(this.view, this.value);
    }
}
