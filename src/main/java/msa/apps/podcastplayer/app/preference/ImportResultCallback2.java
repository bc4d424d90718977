/*
 * Delivers an activity result, with the held fragment, to
 * AutoBackupSettingsFragment.onAlternateImportActivityResult, a different handler from the one
 * ImportResultCallback calls.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ImportResultCallback2 implements ActivityResultCallback {
    public final AutoBackupSettingsFragment fragment;

    public ImportResultCallback2(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The raw Object is cast to ActivityResult, so the launcher must use a contract that
        // returns that type.
        AutoBackupSettingsFragment.onAlternateImportActivityResult(this.fragment, (ActivityResult) obj);
    }
}
