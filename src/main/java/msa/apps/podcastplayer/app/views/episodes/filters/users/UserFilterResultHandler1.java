/*
 * Receives an activity result and hands it, with the stored activity, to the filter edit
 * activity's static onEditResult.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class UserFilterResultHandler1 implements ActivityResultCallback {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterResultHandler1(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The cast needs registration with a contract that yields ActivityResult; any other result
        // type throws ClassCastException here.
        UserEpisodeFilterEditActivity.onEditResult(this.activity, (ActivityResult) obj);
    }
}
