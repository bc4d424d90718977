/*
 * Forwards a dialog button press to PrefsEpisodesFragment.onPlaylistDownloadYes, along with an
 * untyped payload stored at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DialogClickWithObject implements DialogInterface.OnClickListener {
    /**
     * Kept as Object, so this class puts no limit on the payload's type.
     */
    public final Object payload;

    public DialogClickWithObject(Object obj) {
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onPlaylistDownloadYes(this.payload, dialogInterface, i);
    }
}
