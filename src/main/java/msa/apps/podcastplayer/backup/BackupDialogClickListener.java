/*
 * Stateless dialog button listener that passes the dialog and the pressed button index to
 * DataBackupHelper.onRestoreCancelled. One shared INSTANCE serves all dialogs.
 */
package msa.apps.podcastplayer.backup;

import android.content.DialogInterface;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {

    public static final BackupDialogClickListener INSTANCE = new BackupDialogClickListener();

    private BackupDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DataBackupHelper.onRestoreCancelled(dialogInterface, which);
    }
}
