/*
 * Stateless dialog listener that passes a button press on to
 * PrefsEpisodesFragment.ignoreEpisodeDialog.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class IgnoreEpisodeDialogClickListener implements DialogInterface.OnClickListener {
    public static final IgnoreEpisodeDialogClickListener INSTANCE = new IgnoreEpisodeDialogClickListener();

    private IgnoreEpisodeDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.ignoreEpisodeDialog(dialogInterface, i);
    }
}
