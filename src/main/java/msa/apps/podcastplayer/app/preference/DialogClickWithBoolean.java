/*
 * Dialog listener that passes a boolean fixed at construction, plus the dialog and the button
 * index, to PrefsEpisodesFragment.onStartDownloadConfirmed.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DialogClickWithBoolean implements DialogInterface.OnClickListener {
    /**
     * Captured once and final, so it cannot change between creation and the click.
     */
    public final boolean enabled;

    public DialogClickWithBoolean(boolean z) {
        this.enabled = z;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onStartDownloadConfirmed(this.enabled, dialogInterface, i);
    }
}
