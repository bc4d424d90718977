/*
 * View click listener that forwards the clicked view, along with the fragment it stored, to
 * SinglePodEpisodesFragment.onMoreButtonClicked.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class HostViewClickListener implements View.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public HostViewClickListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        SinglePodEpisodesFragment.onMoreButtonClicked(this.owner, view);
    }
}
