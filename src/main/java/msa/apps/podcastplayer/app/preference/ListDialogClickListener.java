/*
 * Sends a dialog click straight to PrefsRssFeedsFragment.confirmResetToSystemDefault, with nothing
 * else passed.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ListDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * With no fields, one shared instance serves every dialog, and the private constructor stops
     * other classes from making more.
     */
    public static final ListDialogClickListener INSTANCE = new ListDialogClickListener();

    private ListDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsRssFeedsFragment.confirmResetToSystemDefault(dialogInterface, i);
    }
}
