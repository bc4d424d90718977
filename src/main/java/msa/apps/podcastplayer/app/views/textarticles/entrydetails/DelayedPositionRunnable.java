/*
 * Runnable that captures a position and a fragment when it is built, then hands both to
 * TextFeedDetailFragment.SwipeStateConsumer.dispatchSwipeState when run.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

public final class DelayedPositionRunnable implements Runnable {

    /**
     * Final, so a run sees the position captured at construction, not any later value.
     */
    public final int position;
    public final TextFeedDetailFragment detailsView;

    public DelayedPositionRunnable(int position, TextFeedDetailFragment detailsView) {
        this.position = position;
        this.detailsView = detailsView;
    }

    @Override
    public final void run() {
        TextFeedDetailFragment.SwipeStateConsumer.dispatchSwipeState(position, detailsView);
    }
}
