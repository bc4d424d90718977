/*
 * Activity result callback that sends each result, cast to ActivityResult, to the static
 * AbstractMainActivity.onActivityResult with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class MainActivityResultObserver implements ActivityResultCallback {
    public final AbstractMainActivity activity;

    public MainActivityResultObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // This works only when the launcher's contract outputs ActivityResult; any other output
        // type throws ClassCastException here.
        AbstractMainActivity.onActivityResult(this.activity, (ActivityResult) result);
    }
}
