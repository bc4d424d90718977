/*
 * Routes an activity result from the androidx result API to the static
 * ActivityResultPrefsFragment.handleActivityResult, along with the fragment captured at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PreferenceActivityResultCallback implements ActivityResultCallback {
    public final ActivityResultPrefsFragment fragment;

    public PreferenceActivityResultCallback(ActivityResultPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The raw Object is cast to ActivityResult, so registering this callback for a contract
        // with another output type throws ClassCastException here.
        ActivityResultPrefsFragment.handleActivityResult(this.fragment, (ActivityResult) result);
    }
}
