/*
 * Click listener bound to one PodcastItem, and each click calls a static adapter method with that
 * item and the clicked view, not with any activity.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import android.view.View;

public final class OrganizePodcastsFirstButtonListener implements View.OnClickListener {
   public final OrganizePodcastsActivity.PodcastItem item;

   public OrganizePodcastsFirstButtonListener(OrganizePodcastsActivity.PodcastItem item) {
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      OrganizePodcastsAdapter.onPlaylistChipClose(item, view);
   }
}
