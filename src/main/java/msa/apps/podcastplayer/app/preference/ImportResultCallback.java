/*
 * Delivers an activity result to AutoBackupSettingsFragment.onImportActivityResult, alongside the
 * fragment given at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ImportResultCallback implements ActivityResultCallback {
    public final AutoBackupSettingsFragment fragment;

    public ImportResultCallback(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The cast succeeds only when the registering contract produces ActivityResult; otherwise
        // ClassCastException is thrown here.
        AutoBackupSettingsFragment.onImportActivityResult(this.fragment, (ActivityResult) obj);
    }
}
