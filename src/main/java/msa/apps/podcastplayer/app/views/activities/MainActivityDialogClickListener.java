/*
 * Dialog button listener that sends clicks to the static AbstractMainActivity.onDialogClick, with
 * the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final AbstractMainActivity activity;

    public MainActivityDialogClickListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which may be a negative button constant or a list position, and it is forwarded as is.
        AbstractMainActivity.onDialogClick(this.activity, dialogInterface, which);
    }
}
