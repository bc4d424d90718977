/*
 * Reports every search text change from FloatingSearchView to
 * SearchSourceFragment.onSearchQueryChanged, giving both the previous and the new query string for
 * the fragment held here.
 */
package app.podcast.search.ui;

public final class SearchQueryForwarder implements msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView.FloatingSearchViewListener
{
    public final SearchSourceFragment owner;

    public SearchQueryForwarder(SearchSourceFragment state) {
        this.owner = state;
    }

    @Override
    public final void onSearchTextChanged(java.lang.String oldQuery, java.lang.String newQuery) {
        SearchSourceFragment.onSearchQueryChanged(this.owner, oldQuery, newQuery);
    }
}
