/*
 * Relays a dialog button press to PrefsSyncFragment.onIgnoreClicked; the listener holds no state.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SyncIgnoreClickListener implements DialogInterface.OnClickListener {
    public static final SyncIgnoreClickListener INSTANCE = new SyncIgnoreClickListener();

    private SyncIgnoreClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsSyncFragment.onIgnoreClicked(dialogInterface, i);
    }
}
