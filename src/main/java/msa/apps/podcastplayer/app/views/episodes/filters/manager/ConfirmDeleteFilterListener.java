/*
 * Delete-confirmation handler that keeps both the activity and the filter's NamedTag from
 * construction and passes them, with the dialog and button index, to
 * EpisodeFiltersManagerActivity.onConfirmDeleteFilter.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import android.content.DialogInterface;

import msa.apps.podcastplayer.playlist.NamedTag;

public final class ConfirmDeleteFilterListener implements DialogInterface.OnClickListener {
    public final EpisodeFiltersManagerActivity activity;
    /**
     * Fixed when the dialog is built, so the confirmation always targets the filter chosen at that
     * moment.
     */
    public final NamedTag tag;

    public ConfirmDeleteFilterListener(EpisodeFiltersManagerActivity episodeFiltersManagerActivity, NamedTag namedTag) {
        this.activity = episodeFiltersManagerActivity;
        this.tag = namedTag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeFiltersManagerActivity.onConfirmDeleteFilter(activity, tag, dialogInterface, i);
    }
}
