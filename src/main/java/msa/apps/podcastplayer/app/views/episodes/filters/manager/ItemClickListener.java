/*
 * Binds one row's TagViewHolder to its adapter so a click on that row reaches
 * EpisodeFiltersAdapter.onItemClicked with the adapter, the holder and the clicked view.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final EpisodeFiltersAdapter adapter;
    public final EpisodeFiltersAdapter.TagViewHolder holder;

    public ItemClickListener(EpisodeFiltersAdapter episodeFiltersAdapter, EpisodeFiltersAdapter.TagViewHolder tagViewHolder) {
        this.adapter = episodeFiltersAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EpisodeFiltersAdapter.onItemClicked(adapter, holder, view);
    }
}
