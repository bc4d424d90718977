/*
 * Forwards a dialog click to PodcastPrefsFragment.onSyncDialogClick, with no extra context.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SyncDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Has no fields, so every dialog shares this one instance, and the private constructor stops
     * more from being made.
     */
    public static final SyncDialogClickListener INSTANCE = new SyncDialogClickListener();

    private SyncDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PodcastPrefsFragment.onSyncDialogClick(dialogInterface, i);
    }
}
