/*
 * Stateless dialog click handler shared through the single INSTANCE, as the constructor is
 * private; it forwards the dialog and button index to
 * EpisodeFiltersManagerActivity.onCancelClicked.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import android.content.DialogInterface;

public final class CancelClickedListener implements DialogInterface.OnClickListener {
    public static final CancelClickedListener INSTANCE = new CancelClickedListener();

    private CancelClickedListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeFiltersManagerActivity.onCancelClicked(dialogInterface, i);
    }
}
