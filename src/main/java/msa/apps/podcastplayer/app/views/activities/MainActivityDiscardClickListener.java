/*
 * Dialog button listener that calls the static
 * AbstractMainActivity.StoragePermissionRemovedHandler.onOpenSettingsClicked with the activity
 * captured at construction.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityDiscardClickListener implements DialogInterface.OnClickListener {
    public final AbstractMainActivity activity;

    public MainActivityDiscardClickListener(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // This target lives in a different nested handler from the one used by
        // MainActivityConfirmClickListener, though both methods share the same name.
        AbstractMainActivity.StoragePermissionRemovedHandler.onOpenSettingsClicked(this.activity, dialogInterface, which);
    }
}
