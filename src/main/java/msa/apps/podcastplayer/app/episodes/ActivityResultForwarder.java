/*
 * Carries a MultiPodsEpisodesFragment into an activity-result callback, and when a result arrives
 * casts it to ActivityResult and passes it, with that fragment, to a static fragment handler.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final MultiPodsEpisodesFragment owner;

    public ActivityResultForwarder(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onActivityResult(Object object) {
        MultiPodsEpisodesFragment.onShortcutImagePicked(this.owner, (ActivityResult) object);
    }
}
