/*
 * Passes each FloatingSearchView text change, old query then new, to a static activity method with
 * the stored activity.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView;

public final class OrganizePodcastsQueryListener implements FloatingSearchView.FloatingSearchViewListener {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsQueryListener(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSearchTextChanged(String oldQuery, String newQuery) {
      // Strings go through as received, so empty or repeated queries are not filtered here.
      OrganizePodcastsActivity.onQueryChanged(activity, oldQuery, newQuery);
   }
}
