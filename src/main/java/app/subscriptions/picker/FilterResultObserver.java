/*
 * Delivers each PagingData value from an observed LiveData to
 * SubscriptionSelectionFragment.onPagedDataChanged, along with the fragment captured in the
 * constructor.
 */
package app.subscriptions.picker;

public final class FilterResultObserver implements androidx.lifecycle.Observer
{
    public final SubscriptionSelectionFragment owner;

    public FilterResultObserver(SubscriptionSelectionFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        SubscriptionSelectionFragment.onPagedDataChanged(this.owner, (androidx.paging.PagingData)value);
    }
}
