/*
 * Relays a dialog button press to DownloadPreferences.ignoreDownloadDialog; the listener holds no
 * state.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class IgnoreDownloadDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough because nothing varies between uses.
     */
    public static final IgnoreDownloadDialogClickListener INSTANCE = new IgnoreDownloadDialogClickListener();

    private IgnoreDownloadDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.ignoreDownloadDialog(dialogInterface, i);
    }
}
