/*
 * Stateless dialog click handler shared through the single INSTANCE, with a private constructor;
 * it forwards the dialog and button index to EpisodeFiltersManagerActivity.onDismissClicked.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import android.content.DialogInterface;

public final class DismissClickedListener implements DialogInterface.OnClickListener {
    public static final DismissClickedListener INSTANCE = new DismissClickedListener();

    private DismissClickedListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeFiltersManagerActivity.onDismissClicked(dialogInterface, i);
    }
}
