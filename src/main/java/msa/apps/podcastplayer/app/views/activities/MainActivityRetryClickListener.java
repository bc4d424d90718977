/*
 * Dialog button listener that sends clicks to the static AbstractMainActivity.onRetryClick, with
 * the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityRetryClickListener implements DialogInterface.OnClickListener {
    public final AbstractMainActivity activity;

    public MainActivityRetryClickListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The activity is held strongly, so this listener keeps it reachable while any dialog
        // still references the listener.
        AbstractMainActivity.onRetryClick(this.activity, dialogInterface, which);
    }
}
