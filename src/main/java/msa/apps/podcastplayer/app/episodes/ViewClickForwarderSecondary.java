/*
 * View click listener that forwards the clicked view, with the fragment it stored, to
 * MultiPodsEpisodesFragment.onMoreButtonTapped.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class ViewClickForwarderSecondary implements View.OnClickListener {
    public final MultiPodsEpisodesFragment owner;

    public ViewClickForwarderSecondary(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        MultiPodsEpisodesFragment.onMoreButtonTapped(this.owner, view);
    }
}
