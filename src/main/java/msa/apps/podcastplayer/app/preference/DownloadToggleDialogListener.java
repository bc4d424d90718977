/*
 * Forwards a dialog click to PrefsEpisodesFragment.onDownloadToggleDialogClick, together with a
 * boolean fixed when the listener was created.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DownloadToggleDialogListener implements DialogInterface.OnClickListener {
    /**
     * No fragment is stored, so this flag is the only context the handler gets.
     */
    public final boolean enabled;

    public DownloadToggleDialogListener(boolean z) {
        this.enabled = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onDownloadToggleDialogClick(this.enabled, dialogInterface, i);
    }
}
