/*
 * Maps each search request object to the result of the view model's static switchSearch, using the
 * view model captured at construction.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts;

public final class PodcastSelectionFunction implements androidx.arch.core.util.Function {
   public final PodcastSelectionViewModel viewModel;

   public PodcastSelectionFunction(PodcastSelectionViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object apply(Object input) {
      // Input of any other type throws ClassCastException.
      return PodcastSelectionViewModel.switchSearch(viewModel, (PodcastSelectionViewModel.SearchPodcast) input);
   }
}
