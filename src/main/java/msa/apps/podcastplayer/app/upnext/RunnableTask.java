/*
 * Runs PlaybackFragment.DeferredAction.execute for the bound fragment whenever the code holding
 * this Runnable chooses to run it.
 */
package msa.apps.podcastplayer.app.upnext;

public final class RunnableTask implements Runnable {
    public final PlaybackFragment fragment;

    public RunnableTask(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void run() {
        PlaybackFragment.DeferredAction.execute(this.fragment);
    }
}
