/*
 * View click listener that forwards the clicked view, along with the fragment it stored, to
 * SinglePodEpisodesFragment.onHeaderButtonClicked.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class HostTertiaryClickListener implements View.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public HostTertiaryClickListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        SinglePodEpisodesFragment.onHeaderButtonClicked(this.owner, view);
    }
}
