/*
 * Function that maps a Long input to SortSubscriptionsViewModel.textFeedPages for the held view
 * model, passing the boxed value without unboxing. An input of another type throws
 * ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting;

public final class SortSubscriptionsSecondMapper implements androidx.arch.core.util.Function {
    public final SortSubscriptionsViewModel viewModel;

    public SortSubscriptionsSecondMapper(SortSubscriptionsViewModel sortSubscriptionsViewModel) {
        this.viewModel = sortSubscriptionsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return SortSubscriptionsViewModel.textFeedPages(this.viewModel, (Long) obj);
    }
}
