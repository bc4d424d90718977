/*
 * Casts each observed value to LoadState and passes it, with the stored fragment, to
 * SearchSourceFragment.onLoadingStateChanged.
 */
package app.podcast.search.ui;

public final class MenuStateObserver implements androidx.lifecycle.Observer
{
    public final SearchSourceFragment owner;

    public MenuStateObserver(SearchSourceFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        SearchSourceFragment.onLoadingStateChanged(this.owner, (app.ui.common.LoadState)value);
    }
}
