package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Forwards each emitted PagingData to onRowsChanged. A value of the wrong type fails at the cast.
 */
public final class OrganizePodcastsStateObserver implements Observer {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsStateObserver(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      OrganizePodcastsActivity.onRowsChanged(activity, (PagingData) value);
   }
}
