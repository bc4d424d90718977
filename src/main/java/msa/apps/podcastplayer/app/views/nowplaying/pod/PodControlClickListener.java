/*
 * Routes a click on any view it is attached to into PodPlayerControlFragment.onControlClick, which
 * receives both the stored fragment and the clicked view.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodControlClickListener implements View.OnClickListener {

    public final PodPlayerControlFragment fragment;

    public PodControlClickListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onClick(View view) {
        PodPlayerControlFragment.onControlClick(this.fragment, view);
    }
}
