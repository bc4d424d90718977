/*
 * Forwards a dialog click to DownloadPreferences.PlayerDialogs.onPlayerDialogDismiss, with nothing
 * added.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PlayerDialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Has no fields, so callers share this one instance; the private constructor prevents more
     * from being made.
     */
    public static final PlayerDialogDismissListener INSTANCE = new PlayerDialogDismissListener();

    private PlayerDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.PlayerDialogs.onPlayerDialogDismiss(dialogInterface, i);
    }
}
