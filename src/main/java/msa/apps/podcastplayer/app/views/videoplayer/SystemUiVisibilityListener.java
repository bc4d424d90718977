/*
 * Listener for system UI visibility changes. It passes the bound view, the flags fixed at
 * construction and each new visibility value to VideoPlayerFragment.scheduleSystemUiHide.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;
    public final int flags;

    public SystemUiVisibilityListener(View view, int flags) {
        this.view = view;
        this.flags = flags;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        VideoPlayerFragment.scheduleSystemUiHide(this.view, this.flags, visibility);
    }
}
