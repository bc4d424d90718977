/*
 * View click listener that forwards the clicked view, with the fragment it stored, to
 * MultiPodsEpisodesFragment.onEditModeClicked.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class ListViewClickListener implements View.OnClickListener {
    public final MultiPodsEpisodesFragment owner;

    public ListViewClickListener(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        MultiPodsEpisodesFragment.onEditModeClicked(this.owner, view);
    }
}
