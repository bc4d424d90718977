/*
 * Forwards a dialog click to DownloadPreferences.PlayerSpeedDialogs.onPlayerSpeedSelected, with an
 * int fixed at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PlayerSpeedDialogListener implements DialogInterface.OnClickListener {
    /**
     * Kept apart from the click's own index i; the handler receives both values, this one first.
     */
    public final int selectedIndex;

    public PlayerSpeedDialogListener(int i) {
        this.selectedIndex = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.PlayerSpeedDialogs.onPlayerSpeedSelected(this.selectedIndex, dialogInterface, i);
    }
}
