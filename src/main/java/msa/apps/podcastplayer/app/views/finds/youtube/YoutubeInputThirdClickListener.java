/*
 * Routes a view click to the Youtube input activity's third click handler, supplying the stored
 * activity and the view that was clicked.
 */
package msa.apps.podcastplayer.app.views.finds.youtube;

import android.view.View;

public final class YoutubeInputThirdClickListener implements View.OnClickListener {
  public final YoutubePodcastInputActivity activity;

  public YoutubeInputThirdClickListener(final YoutubePodcastInputActivity activity) {
    this.activity = activity;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    YoutubePodcastInputActivity.onThirdClick(activity, view);
  }
}
