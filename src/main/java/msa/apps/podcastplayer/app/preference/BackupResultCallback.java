/*
 * Receives the outcome of an activity started through a result launcher and hands it, with the
 * held fragment, to AutoBackupSettingsFragment.onBackupActivityResult.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class BackupResultCallback implements ActivityResultCallback {
    public final AutoBackupSettingsFragment fragment;

    public BackupResultCallback(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The raw callback delivers an Object, and this cast works only if the launcher's contract
        // produces ActivityResult, as StartActivityForResult does.
        AutoBackupSettingsFragment.onBackupActivityResult(this.fragment, (ActivityResult) obj);
    }
}
