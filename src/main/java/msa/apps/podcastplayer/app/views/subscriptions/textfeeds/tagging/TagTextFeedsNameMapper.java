/*
 * Function that maps a String input to TagTextFeedsViewModel.getPagedFeedsFor for the held view
 * model and returns that result unchanged. A non-String input throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

public final class TagTextFeedsNameMapper implements androidx.arch.core.util.Function {
    public final TagTextFeedsViewModel viewModel;

    public TagTextFeedsNameMapper(TagTextFeedsViewModel tagTextFeedsViewModel) {
        this.viewModel = tagTextFeedsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return TagTextFeedsViewModel.getPagedFeedsFor(this.viewModel, (String) obj);
    }
}
