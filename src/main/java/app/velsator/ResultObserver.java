/*
 * Casts each observed value to PagingData and forwards it to
 * SubscriptionSelectionFragment.onPagedListUpdated, together with the fragment supplied at
 * construction.
 */
package app.velsator;

public final class ResultObserver implements androidx.lifecycle.Observer
{
    public final SubscriptionSelectionFragment owner;

    public ResultObserver(SubscriptionSelectionFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        SubscriptionSelectionFragment.onPagedListUpdated(this.owner, (androidx.paging.PagingData)value);
    }
}
