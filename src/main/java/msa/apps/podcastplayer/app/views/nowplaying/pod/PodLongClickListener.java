/*
 * Sends a long press to PodPlayerControlFragment.onButtonLongClick and returns its boolean, which
 * tells the view system whether the press was consumed.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodLongClickListener implements View.OnLongClickListener {

    public final PodPlayerControlFragment fragment;

    public PodLongClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        return PodPlayerControlFragment.onButtonLongClick(this.fragment, view);
    }
}
