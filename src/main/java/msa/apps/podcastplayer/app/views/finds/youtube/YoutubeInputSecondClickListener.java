/*
 * Forwards clicks to the Youtube input activity's second click handler, with the activity fixed
 * when the listener is built and the clicked view passed on unchanged.
 */
package msa.apps.podcastplayer.app.views.finds.youtube;

import android.view.View;

public final class YoutubeInputSecondClickListener implements View.OnClickListener {
  public final YoutubePodcastInputActivity activity;

  public YoutubeInputSecondClickListener(final YoutubePodcastInputActivity activity) {
    this.activity = activity;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    YoutubePodcastInputActivity.onSecondClick(activity, view);
  }
}
