/*
 * Dialog button listener that calls the static
 * AbstractMainActivity.InaccessibleDirectoriesHandler.onOpenSettingsClicked with the activity
 * captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityConfirmClickListener implements DialogInterface.OnClickListener {
    public final AbstractMainActivity activity;

    public MainActivityConfirmClickListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and the which button value are forwarded unchanged, so this listener can be
        // attached to any button of the dialog.
        AbstractMainActivity.InaccessibleDirectoriesHandler.onOpenSettingsClicked(this.activity, dialogInterface, which);
    }
}
