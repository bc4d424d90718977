/*
 * Forwards a dialog click to DownloadPreferences.SpeedDialogs.onSpeedDialogClick, with a
 * DownloadPreferences instance and a float fixed at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SpeedDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadPreferences fragment;
    /**
     * Captured once, so later changes elsewhere do not alter what this listener passes.
     */
    public final float speed;

    public SpeedDialogClickListener(DownloadPreferences downloadPreferences, float f) {
        this.fragment = downloadPreferences;
        this.speed = f;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The handler gets the stored float ahead of the dialog and the click index.
        DownloadPreferences.SpeedDialogs.onSpeedDialogClick(this.fragment, this.speed, dialogInterface, i);
    }
}
