/*
 * Click listener bound to one PodcastItem, and each click calls a static adapter method with that
 * item and the clicked view.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import android.view.View;

public final class OrganizePodcastsSecondButtonListener implements View.OnClickListener {
   public final OrganizePodcastsActivity.PodcastItem item;

   public OrganizePodcastsSecondButtonListener(OrganizePodcastsActivity.PodcastItem item) {
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      OrganizePodcastsAdapter.onTagChipClose(item, view);
   }
}
