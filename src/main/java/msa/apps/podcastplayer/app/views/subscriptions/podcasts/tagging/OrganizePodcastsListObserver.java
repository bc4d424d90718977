/*
 * Forwards each value emitted to this observer, cast to a raw List, to a static activity method
 * together with the stored activity.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class OrganizePodcastsListObserver implements Observer {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsListObserver(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      OrganizePodcastsActivity.onTagsChanged(activity, (List) value);
   }
}
