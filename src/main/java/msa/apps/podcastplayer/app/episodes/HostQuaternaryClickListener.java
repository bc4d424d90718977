/*
 * View click listener that forwards the clicked view and the fragment supplied at construction to
 * SinglePodEpisodesFragment.onSortOptionClicked.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class HostQuaternaryClickListener implements View.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public HostQuaternaryClickListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        SinglePodEpisodesFragment.onSortOptionClicked(this.owner, view);
    }
}
