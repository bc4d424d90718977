/*
 * Stateless dialog listener that passes the pressed button on to
 * DownloadPreferences.cancelDownloadSetting.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class CancelDownloadSettingClickListener implements DialogInterface.OnClickListener {
    /**
     * A single shared instance is used because, with no fields, copies could not differ from one
     * another.
     */
    public static final CancelDownloadSettingClickListener INSTANCE = new CancelDownloadSettingClickListener();

    private CancelDownloadSettingClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.cancelDownloadSetting(dialogInterface, i);
    }
}
