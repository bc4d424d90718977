/*
 * Routes a view click on the filters screen to EpisodeFiltersManagerActivity.onViewClicked,
 * passing the activity stored at construction together with the clicked view.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final EpisodeFiltersManagerActivity activity;

    public ViewClickListener(EpisodeFiltersManagerActivity episodeFiltersManagerActivity) {
        this.activity = episodeFiltersManagerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EpisodeFiltersManagerActivity.onViewClicked(activity, view);
    }
}
