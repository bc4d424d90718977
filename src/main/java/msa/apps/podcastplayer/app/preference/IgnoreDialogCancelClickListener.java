/*
 * Stateless dialog listener that forwards a button press to
 * MediaPlayerPrefsFragment.ignoreDialogCancel.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class IgnoreDialogCancelClickListener implements DialogInterface.OnClickListener {
    public static final IgnoreDialogCancelClickListener INSTANCE = new IgnoreDialogCancelClickListener();

    private IgnoreDialogCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayerPrefsFragment.ignoreDialogCancel(dialogInterface, i);
    }
}
