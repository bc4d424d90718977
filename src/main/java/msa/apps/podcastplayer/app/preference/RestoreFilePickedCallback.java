/*
 * Activity-result callback that casts the delivered result to ActivityResult and passes it, with
 * the stored fragment, to AutoBackupSettingsFragment.relayRestoreFilePicked.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RestoreFilePickedCallback implements ActivityResultCallback {
    public final AutoBackupSettingsFragment actions;

    public RestoreFilePickedCallback(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.actions = autoBackupSettingsFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The raw ActivityResultCallback type leaves obj as Object; a launcher that delivered any
        // other type would raise ClassCastException here.
        AutoBackupSettingsFragment.relayRestoreFilePicked(this.actions, (ActivityResult) obj);
    }
}
