/*
 * Stateless dialog listener that forwards the pressed button to
 * PrefsEpisodesFragment.onDownloadChangeCancel.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DownloadChangeCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * A single shared copy, since there are no fields to vary from one use to the next.
     */
    public static final DownloadChangeCancelClickListener INSTANCE = new DownloadChangeCancelClickListener();

    private DownloadChangeCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onDownloadChangeCancel(dialogInterface, i);
    }
}
