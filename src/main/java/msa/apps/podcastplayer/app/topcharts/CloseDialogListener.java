/*
 * Forwards a dialog button click with its index to TopChartsOfGenreListFragment.onCloseClicked;
 * being stateless, it is used through the shared INSTANCE.
 */
package msa.apps.podcastplayer.app.topcharts;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    private CloseDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TopChartsOfGenreListFragment.onCloseClicked(dialogInterface, which);
    }
}
