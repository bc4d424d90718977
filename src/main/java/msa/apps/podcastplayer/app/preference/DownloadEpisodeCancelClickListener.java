/*
 * Stateless dialog listener that passes a button press to
 * PrefsEpisodesFragment.onDownloadEpisodeCancel.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DownloadEpisodeCancelClickListener implements DialogInterface.OnClickListener {
    public static final DownloadEpisodeCancelClickListener INSTANCE = new DownloadEpisodeCancelClickListener();

    /**
     * Private, so that INSTANCE stays the only object of this type.
     */
    private DownloadEpisodeCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onDownloadEpisodeCancel(dialogInterface, i);
    }
}
