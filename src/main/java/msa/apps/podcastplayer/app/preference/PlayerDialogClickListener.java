/*
 * Forwards a dialog click directly to DownloadPreferences.onPlayerDialogClick.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * This single shared instance has no state, so it behaves the same for every dialog it is
     * attached to.
     */
    public static final PlayerDialogClickListener INSTANCE = new PlayerDialogClickListener();

    private PlayerDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.onPlayerDialogClick(dialogInterface, i);
    }
}
