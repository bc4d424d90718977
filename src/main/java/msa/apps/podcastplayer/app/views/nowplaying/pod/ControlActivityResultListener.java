/*
 * ActivityResultCallback that casts each delivered result to ActivityResult and hands it to
 * PodPlayerControlFragment.onActivityResultReceived with the fragment captured at construction.
 * That method alone interprets the result code and data.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ControlActivityResultListener implements ActivityResultCallback {
    public final PodPlayerControlFragment fragment;

    public ControlActivityResultListener(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        PodPlayerControlFragment.onActivityResultReceived(this.fragment, (ActivityResult) obj);
    }
}
