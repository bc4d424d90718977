/*
 * Runnable that, whenever run, calls a static activity method with the stored activity, so it can
 * be posted or scheduled as a deferred task.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

public final class PodcastSelectionRunnable implements Runnable {
   public final PodcastSelectionActivity activity;

   public PodcastSelectionRunnable(PodcastSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      PodcastSelectionActivity.refreshPodcastsBridge(activity);
   }
}
