/*
 * Passes the exception from a failed Play services Task to
 * AutoBackupSettingsFragment.onBackupFailure.
 */
package msa.apps.podcastplayer.app.preference;

import com.google.android.gms.tasks.OnFailureListener;

public final class BackupFailureListener implements OnFailureListener {
    /**
     * Has no fields, so this one shared instance can be attached to any number of tasks.
     */
    public static final BackupFailureListener INSTANCE = new BackupFailureListener();

    private BackupFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        AutoBackupSettingsFragment.onBackupFailure(exc);
    }
}
