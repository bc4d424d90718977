/*
 * Stateless dialog button listener that sends every click to the static
 * CleanupPrefsFragment.onRemoveObsoleteDeclined.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class PreferenceDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance serves every dialog, because the class has no fields and its constructor
     * is private.
     */
    public static final PreferenceDialogCancelListener INSTANCE = new PreferenceDialogCancelListener();

    private PreferenceDialogCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        CleanupPrefsFragment.onRemoveObsoleteDeclined(dialogInterface, which);
    }
}
