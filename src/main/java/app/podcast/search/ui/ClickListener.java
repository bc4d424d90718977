/*
 * Sends each click to SearchSourceFragment.onSourceButtonClicked with the fragment it was given
 * and the clicked view.
 */
package app.podcast.search.ui;

public final class ClickListener implements android.view.View.OnClickListener
{
    public final SearchSourceFragment owner;

    public ClickListener(SearchSourceFragment state) {
        this.owner = state;
    }

    @Override
    public final void onClick(android.view.View view) {
        SearchSourceFragment.onSourceButtonClicked(this.owner, view);
    }
}
