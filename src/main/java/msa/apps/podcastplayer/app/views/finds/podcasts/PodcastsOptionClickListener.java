/*
 * Routes clicks on the attached view to FindPodcastEditFragment.onCancelClick, passing the
 * fragment kept from construction and the clicked view as arguments.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import android.view.View;

public final class PodcastsOptionClickListener implements View.OnClickListener {
    public final FindPodcastEditFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FindPodcastEditFragment.onCancelClick(this.fragment, view);
    }

    public PodcastsOptionClickListener(FindPodcastEditFragment fragment) {
        this.fragment = fragment;
    }
}
