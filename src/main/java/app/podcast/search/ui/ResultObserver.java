/*
 * Forwards each PagingData emission to SearchSourceFragment.onSearchResultsChanged; a value of any
 * other type fails the cast with ClassCastException.
 */
package app.podcast.search.ui;

public final class ResultObserver implements androidx.lifecycle.Observer
{
    public final SearchSourceFragment owner;

    public ResultObserver(SearchSourceFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        SearchSourceFragment.onSearchResultsChanged(this.owner, (androidx.paging.PagingData)value);
    }
}
