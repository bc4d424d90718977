/*
 * Implements the app's DragStartListener for the filters screen: when a drag is requested for a
 * RecyclerView row, its ViewHolder and the activity stored at construction go to
 * EpisodeFiltersManagerActivity.startDragFilter.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import androidx.recyclerview.widget.RecyclerView;

import msa.apps.podcastplayer.app.recycler.drag.DragStartListener;

public final class EpisodeFiltersStartDragListener implements DragStartListener {
    public final EpisodeFiltersManagerActivity activity;

    public EpisodeFiltersStartDragListener(EpisodeFiltersManagerActivity episodeFiltersManagerActivity) {
        this.activity = episodeFiltersManagerActivity;
    }

    @Override // msa.apps.podcastplayer.app.recycler.drag.DragStartListener
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        EpisodeFiltersManagerActivity.startDragFilter(activity, viewHolder);
    }
}
