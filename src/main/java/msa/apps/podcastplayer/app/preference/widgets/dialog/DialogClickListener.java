/*
 * Sends dialog button and item clicks to the static PreferenceDialogBase.onDialogClick, with the
 * dialog captured at construction.
 */
package msa.apps.podcastplayer.app.preference.widgets.dialog;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final PreferenceDialogBase dialog;

    public DialogClickListener(PreferenceDialogBase preferenceDialogBase) {
        this.dialog = preferenceDialogBase;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is forwarded unchanged and may be a negative button constant or a non-negative
        // item position.
        PreferenceDialogBase.onDialogClick(this.dialog, dialogInterface, which);
    }
}
