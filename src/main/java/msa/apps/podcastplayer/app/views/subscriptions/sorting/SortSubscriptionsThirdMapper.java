/*
 * Function that maps a Long input to SortSubscriptionsViewModel.radioPages for the held view
 * model. The boxed value is passed as is, and other types throw ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting;

public final class SortSubscriptionsThirdMapper implements androidx.arch.core.util.Function {
    public final SortSubscriptionsViewModel viewModel;

    public SortSubscriptionsThirdMapper(SortSubscriptionsViewModel sortSubscriptionsViewModel) {
        this.viewModel = sortSubscriptionsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return SortSubscriptionsViewModel.radioPages(this.viewModel, (Long) obj);
    }
}
