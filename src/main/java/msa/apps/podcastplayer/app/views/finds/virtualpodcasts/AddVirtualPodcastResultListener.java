/*
 * Receives an activity result and passes it, cast to ActivityResult, to
 * AddVirtualPodcastInputActivity.dispatchImageResult with the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddVirtualPodcastResultListener implements ActivityResultCallback {
    public final AddVirtualPodcastInputActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // It goes to dispatchImageResult, not dispatchFolderResult as in
        // AddVirtualPodcastActivityResultListener, so registering the wrong one misroutes results.
        AddVirtualPodcastInputActivity.dispatchImageResult(this.activity, (ActivityResult) obj);
    }

    public AddVirtualPodcastResultListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
