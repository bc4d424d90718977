/*
 * Dialog click handler that hands the dialog, the clicked button or item index Android supplies,
 * and the stored activity to AudioEffectsActivity.onApplyAllDialogClicked, where each button's
 * meaning is decided.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.content.DialogInterface;

public final class ApplyAllDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffectsActivity activity;

    public ApplyAllDialogListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioEffectsActivity.onApplyAllDialogClicked(activity, dialogInterface, i);
    }
}
