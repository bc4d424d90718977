/*
 * Forwards each view click to the Youtube input activity's static click handler, passing the
 * activity captured at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.youtube;

import android.view.View;

public final class YoutubeInputOnClickListener implements View.OnClickListener {
  public final YoutubePodcastInputActivity activity;

  public YoutubeInputOnClickListener(final YoutubePodcastInputActivity activity) {
    this.activity = activity;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View it) {
    YoutubePodcastInputActivity.onInputClick(activity, it);
  }
}
