/*
 * Forwards a dialog button click with its index to TopChartsOfGenreListFragment.onDismissClicked;
 * it carries no state and is used through INSTANCE.
 */
package msa.apps.podcastplayer.app.topcharts;

import android.content.DialogInterface;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public static final DeleteDialogListener INSTANCE = new DeleteDialogListener();

    private DeleteDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TopChartsOfGenreListFragment.onDismissClicked(dialogInterface, which);
    }
}
