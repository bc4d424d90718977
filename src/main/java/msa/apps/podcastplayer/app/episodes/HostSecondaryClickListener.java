/*
 * View click listener that forwards the clicked view, along with the fragment it stored, to
 * SinglePodEpisodesFragment.onExportButtonClicked.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class HostSecondaryClickListener implements View.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public HostSecondaryClickListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        SinglePodEpisodesFragment.onExportButtonClicked(this.owner, view);
    }
}
