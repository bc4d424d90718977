package msa.apps.podcastplayer.app.views.selection.podcasts;

import androidx.lifecycle.Observer;

import c.u.r0;

/**
 * Raw observer, so a value that is not an r0 throws ClassCastException.
 */
public final class PodcastSelectionStateObserver implements Observer {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionStateObserver(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      PodcastSelectionActivity.onTagsLoadedBridge(activity, (r0) value);
   }
}
