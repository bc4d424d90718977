/*
 * Forwards a dialog click to DownloadPreferences.PlayerSpeedDialogs.onPlayerSpeedDialogCancel,
 * without any extra context.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PlayerDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Has no fields, so one shared instance is reused, and the private constructor blocks any
     * others.
     */
    public static final PlayerDialogCancelListener INSTANCE = new PlayerDialogCancelListener();

    private PlayerDialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.PlayerSpeedDialogs.onPlayerSpeedDialogCancel(dialogInterface, i);
    }
}
