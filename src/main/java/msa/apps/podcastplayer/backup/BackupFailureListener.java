/*
 * Play services Task failure listener that hands the exception, with the bound BackupCallback, to
 * DataBackupHelper.notifyDriveUploadFailed.
 */
package msa.apps.podcastplayer.backup;

import com.google.android.gms.tasks.OnFailureListener;

public final class BackupFailureListener implements OnFailureListener {

    public final BackupCallback owner;

    public BackupFailureListener(BackupCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        DataBackupHelper.notifyDriveUploadFailed(this.owner, exception);
    }
}
