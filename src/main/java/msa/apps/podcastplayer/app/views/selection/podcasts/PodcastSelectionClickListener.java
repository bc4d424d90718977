/*
 * Turns each view click into a call on a static activity method, handing over the stored activity
 * and the clicked view.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

import android.view.View;

public final class PodcastSelectionClickListener implements View.OnClickListener {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionClickListener(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PodcastSelectionActivity.onSelectButtonClickedBridge(activity, view);
   }
}
