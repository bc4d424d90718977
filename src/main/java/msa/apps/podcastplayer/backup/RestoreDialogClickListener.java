/*
 * Dialog button listener that binds a DataBackupHelper and a Uri. Each button press passes both,
 * with the dialog and the button index, to DataBackupHelper.confirmRestoreDialog.
 */
package msa.apps.podcastplayer.backup;

import android.content.DialogInterface;
import android.net.Uri;

public final class RestoreDialogClickListener implements DialogInterface.OnClickListener {

    public final DataBackupHelper owner;
    public final Uri uri;

    public RestoreDialogClickListener(DataBackupHelper owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DataBackupHelper.confirmRestoreDialog(this.owner, this.uri, dialog, which);
    }
}
