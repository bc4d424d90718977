/*
 * Runnable that captures a fragment and a SlidingUpPanelLayout.PanelState when it is created. When
 * run, it passes both to PodPlayerFragment.forwardPanelState.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class PodControllerPanelRunnable implements Runnable {
    public final PodPlayerFragment fragment;
    /**
     * Fixed at construction, so the state delivered is the one current when the runnable was
     * built, however late run executes.
     */
    public final SlidingUpPanelLayout.PanelState panelState;

    public PodControllerPanelRunnable(PodPlayerFragment podPlayerFragment, SlidingUpPanelLayout.PanelState state) {
        this.fragment = podPlayerFragment;
        this.panelState = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PodPlayerFragment.forwardPanelState(this.fragment, this.panelState);
    }
}
