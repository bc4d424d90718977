/*
 * Forwards a view click to the static PodPlayerFragment.onActionClick, passing the fragment
 * captured at construction together with the view that was clicked.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.view.View;

public final class PodActionClickListener implements View.OnClickListener {

    public final PodPlayerFragment fragment;

    public PodActionClickListener(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        PodPlayerFragment.onActionClick(this.fragment, view);
    }
}
