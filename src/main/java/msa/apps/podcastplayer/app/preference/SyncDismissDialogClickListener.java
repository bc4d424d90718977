/*
 * Stateless dialog listener that passes a button press to
 * PrefsSyncFragment.onDismissDialogClicked.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SyncDismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * A shared instance; there are no fields, so every use behaves the same.
     */
    public static final SyncDismissDialogClickListener INSTANCE = new SyncDismissDialogClickListener();

    private SyncDismissDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsSyncFragment.onDismissDialogClicked(dialogInterface, i);
    }
}
