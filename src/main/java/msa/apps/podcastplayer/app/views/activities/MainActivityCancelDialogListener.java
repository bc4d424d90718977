/*
 * Dialog button listener that sends clicks to the static AbstractMainActivity.onCancelDialog, with
 * the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityCancelDialogListener implements DialogInterface.OnClickListener {
    public final AbstractMainActivity activity;

    public MainActivityCancelDialogListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both the dialog and the which value are passed on unchanged after the activity.
        AbstractMainActivity.onCancelDialog(this.activity, dialogInterface, which);
    }
}
