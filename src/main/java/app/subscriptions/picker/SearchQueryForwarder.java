/*
 * Passes the old and new text of every FloatingSearchView change to
 * SubscriptionSelectionFragment.onQueryChanged, bound to the single fragment given in the
 * constructor.
 */
package app.subscriptions.picker;

public final class SearchQueryForwarder implements msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView.FloatingSearchViewListener
{
    public final SubscriptionSelectionFragment owner;

    public SearchQueryForwarder(SubscriptionSelectionFragment state) {
        this.owner = state;
    }

    @Override
    public final void onSearchTextChanged(java.lang.String oldQuery, java.lang.String newQuery) {
        SubscriptionSelectionFragment.onQueryChanged(this.owner, oldQuery, newQuery);
    }
}
