/*
 * Dialog button listener that hands the press, together with the DownloadPreferences object
 * captured at construction, to the static DownloadPreferences.applyDownloadSetting.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ApplyDownloadSettingClickListener implements DialogInterface.OnClickListener {
    public final DownloadPreferences actions;

    public ApplyDownloadSettingClickListener(DownloadPreferences downloadPreferences) {
        this.actions = downloadPreferences;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index i names which button was pressed, for example DialogInterface.BUTTON_POSITIVE.
        DownloadPreferences.applyDownloadSetting(this.actions, dialogInterface, i);
    }
}
