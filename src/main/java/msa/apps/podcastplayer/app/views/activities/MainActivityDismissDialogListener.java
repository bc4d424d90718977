/*
 * Dialog button listener that sends clicks to the static AbstractMainActivity.onDismissDialog,
 * with the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityDismissDialogListener implements DialogInterface.OnClickListener {
    public final AbstractMainActivity activity;

    public MainActivityDismissDialogListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Unlike MainActivityDismissClickListener, this listener also passes the activity, so it
        // needs one instance per activity.
        AbstractMainActivity.onDismissDialog(this.activity, dialogInterface, which);
    }
}
