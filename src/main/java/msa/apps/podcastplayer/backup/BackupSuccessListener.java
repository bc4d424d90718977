/*
 * Play services Task success listener that holds a helper, a flag, a callback and a name captured
 * at construction. On success it passes them, with the result cast to BackupResult, to
 * DataBackupHelper.handleDriveUploadResult.
 */
package msa.apps.podcastplayer.backup;

import com.google.android.gms.tasks.OnSuccessListener;

import msa.apps.podcastplayer.backup.BackupResult;

public final class BackupSuccessListener implements OnSuccessListener {

    public final DataBackupHelper owner;
    public final boolean flag;
    public final BackupCallback owner2;
    public final String name;

    public BackupSuccessListener(DataBackupHelper owner,
                          boolean flag,
                          BackupCallback owner2,
                          String name) {
        this.owner = owner;
        this.flag = flag;
        this.owner2 = owner2;
        this.name = name;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A result that is not a BackupResult throws ClassCastException here. The arguments keep
        // the constructor's order.
        DataBackupHelper.handleDriveUploadResult(
                this.owner, this.flag, this.owner2, this.name, (BackupResult) obj);
    }
}
