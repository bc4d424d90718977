/*
 * Delivers the ActivityResult of a launched activity to
 * AutoBackupSettingsFragment.onExportActivityResult, together with the fragment captured at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ExportResultCallback implements ActivityResultCallback {
    public final AutoBackupSettingsFragment fragment;

    public ExportResultCallback(AutoBackupSettingsFragment autoBackupSettingsFragment) {
        this.fragment = autoBackupSettingsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // This unchecked cast relies on the launcher's contract returning ActivityResult; any
        // other type fails with ClassCastException.
        AutoBackupSettingsFragment.onExportActivityResult(this.fragment, (ActivityResult) obj);
    }
}
