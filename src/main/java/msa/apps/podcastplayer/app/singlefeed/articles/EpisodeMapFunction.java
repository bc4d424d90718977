/*
 * Maps each input, cast to ListFilters, to the result of the view model's static getArticlePager
 * for the bound view model; an input of another type fails the cast.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

public final class EpisodeMapFunction implements androidx.arch.core.util.Function {
    public final SingleTextFeedArticlesViewModel viewModel;

    public EpisodeMapFunction(SingleTextFeedArticlesViewModel singleTextFeedArticlesViewModel) {
        this.viewModel = singleTextFeedArticlesViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return SingleTextFeedArticlesViewModel.getArticlePager(this.viewModel, (SingleTextFeedArticlesViewModel.ListFilters) obj);
    }
}
