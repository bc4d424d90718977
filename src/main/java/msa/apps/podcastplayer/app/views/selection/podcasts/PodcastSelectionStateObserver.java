package msa.apps.podcastplayer.app.views.selection.podcasts;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Raw observer, so a value that is not an PagingData throws ClassCastException.
 */
public final class PodcastSelectionStateObserver implements Observer {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionStateObserver(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      PodcastSelectionActivity.onTagsLoadedBridge(activity, (PagingData) value);
   }
}
