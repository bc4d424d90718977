/*
 * Passes a dialog click to MediaPlayerPrefsFragment.ignoreDialogClick and does nothing else.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ServiceDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * With no fields, a single shared instance serves all dialogs, and the private constructor
     * prevents other copies.
     */
    public static final ServiceDialogClickListener INSTANCE = new ServiceDialogClickListener();

    private ServiceDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayerPrefsFragment.ignoreDialogClick(dialogInterface, i);
    }
}
