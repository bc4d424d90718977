/*
 * Wraps a call to forwardScrollToEpisode for the bound fragment as a Runnable, so it runs on
 * whatever thread and at whatever time the code executing it chooses.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

public final class ReloadRunnable implements Runnable {
    public final SingleTextFeedArticlesFragment fragment;

    public ReloadRunnable(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void run() {
        SingleTextFeedArticlesFragment.forwardScrollToEpisode(this.fragment);
    }
}
