/*
 * Forwards each item click from a FamiliarRecyclerView to a static activity method along with the
 * stored activity.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

import android.view.View;

import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView;

public final class PodcastSelectionRecyclerClickListener implements FamiliarRecyclerView.FamiliarRecyclerViewItemClickListener {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionRecyclerClickListener(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(View view) {
      // The interface supplies only the clicked view, so that view is all the callee receives.
      PodcastSelectionActivity.setupSearchViewHeaderBridge(activity, view);
   }
}
