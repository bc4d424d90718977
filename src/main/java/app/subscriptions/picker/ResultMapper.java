/*
 * Function that casts its input to String and returns
 * SubscriptionSelectionViewModel.buildPagedData for that string and the view model stored at
 * construction.
 */
package app.subscriptions.picker;

public final class ResultMapper implements androidx.arch.core.util.Function
{
    public final SubscriptionSelectionViewModel owner;

    public ResultMapper(SubscriptionSelectionViewModel state) {
        this.owner = state;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object input) {
        return SubscriptionSelectionViewModel.buildPagedData(this.owner, (java.lang.String)input);
    }
}
