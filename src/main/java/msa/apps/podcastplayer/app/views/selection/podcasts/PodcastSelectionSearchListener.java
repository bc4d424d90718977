/*
 * Passes each FloatingSearchView text change, old query then new, to a static activity method.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView;

public final class PodcastSelectionSearchListener implements FloatingSearchView.FloatingSearchViewListener {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionSearchListener(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSearchTextChanged(String oldQuery, String newQuery) {
      // Both strings are forwarded as received, so empty or repeated queries reach the callee too.
      PodcastSelectionActivity.onSearchQueryChangedBridge(activity, oldQuery, newQuery);
   }
}
