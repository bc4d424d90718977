/*
 * Long-click listener that delegates to PodPlayerControlFragment.onForwardLongClick and returns
 * its result unchanged. Under Android's rules, a true result marks the long press as consumed.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlLongClickListener implements View.OnLongClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlLongClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return PodPlayerControlFragment.onForwardLongClick(this.fragment, view);
    }
}
