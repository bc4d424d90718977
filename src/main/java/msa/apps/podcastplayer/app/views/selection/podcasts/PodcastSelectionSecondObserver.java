/*
 * Observer that forwards each emitted value, cast to LoadState, to a static activity method with
 * the stored activity.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class PodcastSelectionSecondObserver implements Observer {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionSecondObserver(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      // A non-LoadState value throws ClassCastException here, while null passes the cast.
      PodcastSelectionActivity.onLoadingStateChangedBridge(activity, (LoadState) value);
   }
}
