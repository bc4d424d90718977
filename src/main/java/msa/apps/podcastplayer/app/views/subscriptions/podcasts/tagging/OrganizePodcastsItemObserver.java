/*
 * Observer that casts each emitted value to LoadState and passes it, with the stored activity, to
 * a static activity method.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class OrganizePodcastsItemObserver implements Observer {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsItemObserver(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      // Other value types fail at this cast.
      OrganizePodcastsActivity.onLoadingStateChanged(activity, (LoadState) value);
   }
}
