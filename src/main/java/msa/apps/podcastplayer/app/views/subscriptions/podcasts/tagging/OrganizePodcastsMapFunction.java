/*
 * Maps each search request to the result of the view model's static switchSearch, using the view
 * model captured at construction.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging;

public final class OrganizePodcastsMapFunction implements androidx.arch.core.util.Function {
   public final PodcastTagSearchViewModel viewModel;

   public OrganizePodcastsMapFunction(PodcastTagSearchViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object apply(Object input) {
      // Input of any other type throws ClassCastException.
      return PodcastTagSearchViewModel.switchSearch(viewModel, (PodcastTagSearchViewModel.SearchPodcast) input);
   }
}
