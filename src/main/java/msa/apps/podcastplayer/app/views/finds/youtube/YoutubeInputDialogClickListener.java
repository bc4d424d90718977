/*
 * Passes each dialog click to a static handler on the Youtube input activity, along with the
 * adapter and activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.youtube;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

public final class YoutubeInputDialogClickListener implements DialogInterface.OnClickListener {
  public final ArrayAdapter adapter;
  public final YoutubePodcastInputActivity activity;

  public YoutubeInputDialogClickListener(final ArrayAdapter arrayAdapter, final YoutubePodcastInputActivity youtubePodcastInputActivity) {
    this.adapter = arrayAdapter;
    this.activity = youtubePodcastInputActivity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int item) {
    // For a list dialog, item is the clicked position; button clicks arrive as negative constants
    // and are forwarded unchecked.
    YoutubePodcastInputActivity.YoutubeInputDialogHelper.onItemSelected(adapter, activity, dialogInterface, item);
  }
}
