/*
 * Forwards a dialog button click with its index to TopChartsListFragment.onDialogDismissed; it
 * holds no state, so callers share the single INSTANCE.
 */
package msa.apps.podcastplayer.app.topcharts;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    private CancelDialogListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TopChartsListFragment.onDialogDismissed(dialogInterface, which);
    }
}
