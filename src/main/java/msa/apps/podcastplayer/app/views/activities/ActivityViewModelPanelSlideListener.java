/*
 * Adapts the sliding pane layout's PanelSlideListener so that each slide event calls the static
 * ActivityRefresher.requestSelectedTab with the captured refresher.
 */
package msa.apps.podcastplayer.app.views.activities;

import msa.apps.podcastplayer.widget.slidingpanelayout.ResizableSlidingPaneLayout.PanelSlideListener;

public final class ActivityViewModelPanelSlideListener implements PanelSlideListener {
    public final ActivityRefresher refresher;

    public ActivityViewModelPanelSlideListener(ActivityRefresher activityRefresher) {
        this.refresher = activityRefresher;
    }

    @Override // msa.apps.podcastplayer.widget.slidingpanelayout.ResizableSlidingPaneLayout.PanelSlideListener
    public final void onSlide(int index) {
        // The index from the layout is passed on unchanged, so any range check on it is left to
        // the callee.
        ActivityRefresher.requestSelectedTab(this.refresher, index);
    }
}
