/*
 * Stateless dialog button listener that sends every click to the static
 * PlaylistPrefsFragment.onPlaylistDownloadNo.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The class holds no state, so one instance is reused and the private constructor blocks any
     * others.
     */
    public static final PreferenceDialogClickListener INSTANCE = new PreferenceDialogClickListener();

    private PreferenceDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaylistPrefsFragment.onPlaylistDownloadNo(dialogInterface, which);
    }
}
