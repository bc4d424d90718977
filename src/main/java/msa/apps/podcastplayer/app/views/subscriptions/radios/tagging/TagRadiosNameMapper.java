/*
 * Function that maps a String input to the result of TagRadiosViewModel.createPager for the held
 * view model. A non-String input throws ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

public final class TagRadiosNameMapper implements androidx.arch.core.util.Function {
    public final TagRadiosViewModel viewModel;

    public TagRadiosNameMapper(TagRadiosViewModel tagRadiosViewModel) {
        this.viewModel = tagRadiosViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return TagRadiosViewModel.createPager(this.viewModel, (String) obj);
    }
}
