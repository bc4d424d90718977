/*
 * Forwards a dialog click to PodcastPrefsFragment.onSystemDefaultConfirmed, with nothing added.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SyncDialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Has no state, so callers reuse this single instance; the private constructor blocks any
     * others.
     */
    public static final SyncDialogClickListener2 INSTANCE = new SyncDialogClickListener2();

    private SyncDialogClickListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PodcastPrefsFragment.onSystemDefaultConfirmed(dialogInterface, i);
    }
}
