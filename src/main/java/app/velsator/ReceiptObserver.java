/*
 * Casts observed values to LoadState and reports them to
 * SubscriptionSelectionFragment.onLoadingStateChanged, using the fragment stored at construction.
 */
package app.velsator;

public final class ReceiptObserver implements androidx.lifecycle.Observer
{
    public final SubscriptionSelectionFragment owner;

    public ReceiptObserver(SubscriptionSelectionFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        SubscriptionSelectionFragment.onLoadingStateChanged(this.owner, (app.ui.common.LoadState)value);
    }
}
