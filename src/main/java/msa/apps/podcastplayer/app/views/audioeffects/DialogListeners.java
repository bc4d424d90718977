/*
 * Stateless dialog click handler shared through the single INSTANCE, since the constructor is
 * private; it forwards the dialog and button index to AudioEffectsActivity.onDialogButtonClicked
 * without any activity reference.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.content.DialogInterface;

public final class DialogListeners implements DialogInterface.OnClickListener {
    public static final DialogListeners INSTANCE = new DialogListeners();

    private DialogListeners() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectsActivity.onDialogButtonClicked(dialogInterface, i);
    }
}
