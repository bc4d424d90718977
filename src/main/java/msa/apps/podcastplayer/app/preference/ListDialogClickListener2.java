/*
 * Forwards a dialog click to PrefsRssFeedsFragment.dismissFeedUpdateDialog, with no extra context.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ListDialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Has no fields, so callers share this single instance instead of creating a listener for each
     * dialog.
     */
    public static final ListDialogClickListener2 INSTANCE = new ListDialogClickListener2();

    private ListDialogClickListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsRssFeedsFragment.dismissFeedUpdateDialog(dialogInterface, i);
    }
}
