/*
 * Observer that casts each emitted value to a raw List and passes it, with the stored activity, to
 * a static activity method.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class OrganizePodcastsTagsObserver implements Observer {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsTagsObserver(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      OrganizePodcastsActivity.onPlaylistsChanged(activity, (List) value);
   }
}
