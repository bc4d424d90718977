/*
 * Sends a dialog click and its index to AutoBackupSettingsFragment.onBackupDialogClick, along with
 * the held fragment.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {
    public final AutoBackupSettingsFragment fragment;

    public BackupDialogClickListener(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i is the dialog's which value: a button constant such as BUTTON_POSITIVE, which is
        // negative, or the position of a list item.
        AutoBackupSettingsFragment.onBackupDialogClick(this.fragment, dialogInterface, i);
    }
}
