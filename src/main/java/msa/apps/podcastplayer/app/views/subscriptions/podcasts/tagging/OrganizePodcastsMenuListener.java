/*
 * Routes popup menu item clicks to a static activity method with the stored activity, returning
 * its boolean as the handled flag PopupMenu expects.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class OrganizePodcastsMenuListener implements PopupMenu.OnMenuItemClickListener {
   public final OrganizePodcastsActivity activity;

   public OrganizePodcastsMenuListener(OrganizePodcastsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      return OrganizePodcastsActivity.onMenuItemSelected(activity, item);
   }
}
