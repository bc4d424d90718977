/*
 * Forwards a dialog button click with its index to TopChartsListFragment.onCloseClicked, not the
 * genre fragment's method; it is used through the shared INSTANCE.
 */
package msa.apps.podcastplayer.app.topcharts;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public static final ConfirmDialogListener INSTANCE = new ConfirmDialogListener();

    private ConfirmDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TopChartsListFragment.onCloseClicked(dialogInterface, which);
    }
}
