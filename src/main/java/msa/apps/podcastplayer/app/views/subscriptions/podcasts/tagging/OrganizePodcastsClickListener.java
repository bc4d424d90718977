/*
 * Turns a view click into a call on a static activity method, handing over the stored activity and
 * the clicked view.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import android.view.View;

public final class OrganizePodcastsClickListener implements View.OnClickListener {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsClickListener(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      OrganizePodcastsActivity.onMoreClicked(activity, view);
   }
}
