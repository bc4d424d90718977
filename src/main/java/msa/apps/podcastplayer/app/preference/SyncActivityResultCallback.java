/*
 * Activity-result callback that casts the result to ActivityResult and hands it, with the stored
 * fragment, to PrefsSyncFragment.onActivityResult.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SyncActivityResultCallback implements ActivityResultCallback {
    public final PrefsSyncFragment actions;

    public SyncActivityResultCallback(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The cast fails with ClassCastException if the launcher's contract yields a type other
        // than ActivityResult.
        PrefsSyncFragment.onActivityResult(this.actions, (ActivityResult) obj);
    }
}
