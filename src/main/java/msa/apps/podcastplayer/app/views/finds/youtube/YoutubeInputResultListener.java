/*
 * Hands each activity result to a static handler on the Youtube input activity together with that
 * activity instance.
 */
package msa.apps.podcastplayer.app.views.finds.youtube;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class YoutubeInputResultListener implements ActivityResultCallback {
  public final YoutubePodcastInputActivity activity;

  public YoutubeInputResultListener(final YoutubePodcastInputActivity activity) {
    this.activity = activity;
  }

  @Override // androidx.activity.result.ActivityResultCallback
  public final void onActivityResult(Object obj) {
    // The raw callback type yields Object, so a value that is not an ActivityResult fails this
    // cast.
    YoutubePodcastInputActivity.onActivityResult(activity, (ActivityResult) obj);
  }
}
