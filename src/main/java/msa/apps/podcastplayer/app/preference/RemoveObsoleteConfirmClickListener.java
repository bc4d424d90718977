/*
 * Dialog listener that forwards a boolean fixed at construction, plus the dialog and the button
 * index, to PodcastPrefsFragment.onRemoveObsoleteConfirmed.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class RemoveObsoleteConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Final, so the flag seen at click time equals the one given at creation.
     */
    public final boolean enabled;

    public RemoveObsoleteConfirmClickListener(boolean z) {
        this.enabled = z;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PodcastPrefsFragment.onRemoveObsoleteConfirmed(this.enabled, dialogInterface, i);
    }
}
