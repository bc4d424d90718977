/*
 * Routes a long press to PodPlayerControlFragment.onControlLongClick and returns that handler's
 * result unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodControlLongClickListener implements View.OnLongClickListener {

    public final PodPlayerControlFragment fragment;

    public PodControlLongClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true tells the Android view system that the long click was consumed.
        return PodPlayerControlFragment.onControlLongClick(this.fragment, view);
    }
}
