/*
 * Hands an activity result to AutoBackupSettingsFragment.onRestoreActivityResult, together with
 * the fragment given to the constructor.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RestoreResultCallback implements ActivityResultCallback {
    public final AutoBackupSettingsFragment fragment;

    public RestoreResultCallback(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The raw Object must be an ActivityResult, which holds when the launcher uses a contract
        // such as StartActivityForResult.
        AutoBackupSettingsFragment.onRestoreActivityResult(this.fragment, (ActivityResult) obj);
    }
}
