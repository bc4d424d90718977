/*
 * Receives an activity result and hands it, cast to ActivityResult, to
 * FindPodcastEditFragment.onImagePicked along with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PodcastsActivityResultListener implements ActivityResultCallback {
    public final FindPodcastEditFragment fragment;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // A result of any other type throws ClassCastException here, while null is passed on as
        // is.
        FindPodcastEditFragment.onImagePicked(this.fragment, (ActivityResult) obj);
    }

    public PodcastsActivityResultListener(FindPodcastEditFragment fragment) {
        this.fragment = fragment;
    }
}
