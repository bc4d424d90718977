/*
 * Sends clicks on the attached view to AddUserPodcastFragment.onFetchButtonClick, with the
 * fragment stored at construction as first argument.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import android.view.View;

public final class PodcastsViewClickListener implements View.OnClickListener {
    /**
     * A strong reference, so the fragment stays reachable as long as a view keeps this listener.
     */
    public final AddUserPodcastFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddUserPodcastFragment.onFetchButtonClick(this.fragment, view);
    }

    public PodcastsViewClickListener(AddUserPodcastFragment fragment) {
        this.fragment = fragment;
    }
}
