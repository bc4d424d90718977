/*
 * Long-click listener that returns PodPlayerControlFragment.onSecondaryLongClick for the stored
 * fragment and the view. Under Android's rules, a true result consumes the press so that no
 * ordinary click follows.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class ControlSecondaryLongClickListener implements View.OnLongClickListener {
    public final PodPlayerControlFragment fragment;

    public ControlSecondaryLongClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return PodPlayerControlFragment.onSecondaryLongClick(this.fragment, view);
    }
}
