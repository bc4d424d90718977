/*
 * Observer that casts each emitted value to a raw List, leaving element types unchecked, and
 * passes it with the stored activity to EpisodeFiltersManagerActivity.onFiltersChanged.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FiltersChangedObserver implements Observer {
    public final EpisodeFiltersManagerActivity activity;

    public FiltersChangedObserver(EpisodeFiltersManagerActivity episodeFiltersManagerActivity) {
        this.activity = episodeFiltersManagerActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        EpisodeFiltersManagerActivity.onFiltersChanged(activity, (List) obj);
    }
}
