/*
 * Function that takes a Long and returns SortSubscriptionsViewModel.podcastPages for the held view
 * model. The boxed value is passed without unboxing, and an input of any other type throws
 * ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting;

public final class SortSubscriptionsFirstMapper implements androidx.arch.core.util.Function {
    public final SortSubscriptionsViewModel viewModel;

    public SortSubscriptionsFirstMapper(SortSubscriptionsViewModel sortSubscriptionsViewModel) {
        this.viewModel = sortSubscriptionsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return SortSubscriptionsViewModel.podcastPages(this.viewModel, (Long) obj);
    }
}
