/*
 * Dialog button listener that sends clicks to the static AbstractMainActivity.onPromptClick, with
 * the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityPromptClickListener implements DialogInterface.OnClickListener {

    public final AbstractMainActivity activity;

    public MainActivityPromptClickListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and the which value are forwarded unchanged after the activity, so the target
        // can tell which button was pressed.
        AbstractMainActivity.onPromptClick(this.activity, dialogInterface, which);
    }
}
