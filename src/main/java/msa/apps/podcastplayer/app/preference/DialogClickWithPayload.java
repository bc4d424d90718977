/*
 * Relays a dialog button press and a payload captured at construction to
 * PrefsEpisodesFragment.applySortChange.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DialogClickWithPayload implements DialogInterface.OnClickListener {
    /**
     * Typed as Object, so any value, including null, is accepted here.
     */
    public final Object payload;

    public DialogClickWithPayload(Object obj) {
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.applySortChange(this.payload, dialogInterface, i);
    }
}
