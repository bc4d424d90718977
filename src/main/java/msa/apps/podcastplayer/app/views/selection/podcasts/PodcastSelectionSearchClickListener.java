/*
 * Click listener that forwards a click to a static activity method together with the stored
 * activity, the stored search view and the clicked view.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

import android.view.View;

import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView;

public final class PodcastSelectionSearchClickListener implements View.OnClickListener {
   public final PodcastSelectionActivity activity;
   /**
    * Held so the callee can act on the search view as well as the clicked view.
    */
   public final FloatingSearchView searchView;

   public PodcastSelectionSearchClickListener(PodcastSelectionActivity activity, FloatingSearchView searchView) {
      this.activity = activity;
      this.searchView = searchView;
   }

   @Override
   public final void onClick(View view) {
      PodcastSelectionActivity.showSearchSourceMenuBridge(activity, searchView, view);
   }
}
