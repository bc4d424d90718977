/*
 * Receives an activity result and passes it, cast to ActivityResult, to
 * AddVirtualPodcastInputActivity.dispatchFolderResult along with the activity captured at
 * construction.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddVirtualPodcastActivityResultListener implements ActivityResultCallback {
    public final AddVirtualPodcastInputActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Null passes the cast unchanged, and any other type throws ClassCastException before
        // dispatch.
        AddVirtualPodcastInputActivity.dispatchFolderResult(this.activity, (ActivityResult) obj);
    }

    public AddVirtualPodcastActivityResultListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
