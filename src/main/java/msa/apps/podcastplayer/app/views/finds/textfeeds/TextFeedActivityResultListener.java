/*
 * Receives an activity result and hands it, cast to ActivityResult, to
 * EditFeedFragment.onPickImageResultBridge with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class TextFeedActivityResultListener implements ActivityResultCallback {
    public final EditFeedFragment fragment;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // A value that is not an ActivityResult throws ClassCastException, while null passes
        // through.
        EditFeedFragment.onPickImageResultBridge(this.fragment, (ActivityResult) obj);
    }

    public TextFeedActivityResultListener(EditFeedFragment fragment) {
        this.fragment = fragment;
    }
}
