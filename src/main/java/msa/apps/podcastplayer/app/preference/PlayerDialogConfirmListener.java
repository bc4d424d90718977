/*
 * Forwards a dialog click to DownloadPreferences.onPlayerDialogConfirmed, with the
 * DownloadPreferences instance held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PlayerDialogConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadPreferences fragment;

    public PlayerDialogConfirmListener(DownloadPreferences downloadPreferences) {
        this.fragment = downloadPreferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i identifies the pressed button or the chosen item and reaches the handler unchanged.
        DownloadPreferences.onPlayerDialogConfirmed(this.fragment, dialogInterface, i);
    }
}
