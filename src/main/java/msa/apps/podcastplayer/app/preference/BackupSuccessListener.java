/*
 * Hands the BackupResult of a successful Play services Task to
 * AutoBackupSettingsFragment.onBackupSuccess, along with the fragment and a flag fixed at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import com.google.android.gms.tasks.OnSuccessListener;

import msa.apps.podcastplayer.backup.BackupResult;

public final class BackupSuccessListener implements OnSuccessListener {
    /**
     * Captured when the listener is built, so the task always sees the value from that moment,
     * never a later one.
     */
    public final boolean enabled;
    public final AutoBackupSettingsFragment fragment;

    public BackupSuccessListener(AutoBackupSettingsFragment autoBackupSettingsFragment, boolean z) {
        this.fragment = autoBackupSettingsFragment;
        this.enabled = z;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast requires the task to complete with a BackupResult; any other result type throws
        // ClassCastException.
        AutoBackupSettingsFragment.onBackupSuccess(this.fragment, this.enabled, (BackupResult) obj);
    }
}
