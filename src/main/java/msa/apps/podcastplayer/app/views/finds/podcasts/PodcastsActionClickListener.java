/*
 * Routes clicks on the attached view to FindPodcastEditFragment.onImageButtonClick, passing the
 * stored fragment and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import android.view.View;

public final class PodcastsActionClickListener implements View.OnClickListener {
    public final FindPodcastEditFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The handler is static, so the fragment goes in explicitly as its first argument.
        FindPodcastEditFragment.onImageButtonClick(this.fragment, view);
    }

    public PodcastsActionClickListener(FindPodcastEditFragment fragment) {
        this.fragment = fragment;
    }
}
