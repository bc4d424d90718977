/*
 * FamiliarRecyclerView item click listener that passes the clicked view, together with the
 * fragment captured at construction, to MultiPodsEpisodesFragment.onSearchHeaderInflated.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView;

public final class RecyclerItemClickListener implements FamiliarRecyclerView.ItemClickListener {
    public final MultiPodsEpisodesFragment owner;

    public RecyclerItemClickListener(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onItemClick(View view) {
        MultiPodsEpisodesFragment.onSearchHeaderInflated(this.owner, view);
    }
}
