/*
 * Passes an activity result to the static ResultPrefsFragment.handleResult, together with the
 * fragment this listener was built with.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PreferenceActivityResultListener implements ActivityResultCallback {
    public final ResultPrefsFragment fragment;

    public PreferenceActivityResultListener(ResultPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The cast assumes the launcher's contract yields ActivityResult; any other output type
        // fails here with ClassCastException.
        ResultPrefsFragment.handleResult(this.fragment, (ActivityResult) result);
    }
}
