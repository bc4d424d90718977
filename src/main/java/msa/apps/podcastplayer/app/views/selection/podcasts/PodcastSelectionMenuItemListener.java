/*
 * Routes popup menu item clicks to a static activity method, passing the stored search view and
 * activity along with the clicked item.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView;

public final class PodcastSelectionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
   public final FloatingSearchView searchView;
   public final PodcastSelectionActivity activity;

   public PodcastSelectionMenuItemListener(FloatingSearchView searchView, PodcastSelectionActivity activity) {
      this.searchView = searchView;
      this.activity = activity;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // The boolean from the activity is returned unchanged, and PopupMenu treats true as the
      // click being handled.
      return PodcastSelectionActivity.onSearchSourceItemClickBridge(searchView, activity, item);
   }
}
