/*
 * Function that casts each input to SearchPodcastViewModel.SearchPodcastParams and returns
 * SearchPodcastViewModel.getSearchPagedData for those params and the held view model.
 */
package app.podcast.search.ui;

public final class ItemMapper implements androidx.arch.core.util.Function
{
    public final SearchPodcastViewModel owner;

    public ItemMapper(SearchPodcastViewModel state) {
        this.owner = state;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object input) {
        return SearchPodcastViewModel.getSearchPagedData(this.owner, (SearchPodcastViewModel.SearchPodcastParams)input);
    }
}
