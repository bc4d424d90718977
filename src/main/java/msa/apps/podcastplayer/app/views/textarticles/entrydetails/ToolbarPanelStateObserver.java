/*
 * LiveData observer for SlidingUpPanelLayout.PanelState values. Each change goes, with the bound
 * toolbar and fragment, to TextFeedDetailFragment.onPanelStateChanged.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar;
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class ToolbarPanelStateObserver implements Observer {

    /**
     * Both references are fixed at construction, so one observer serves a single toolbar and
     * fragment pair.
     */
    public final ActionToolbar toolbar;
    public final TextFeedDetailFragment detailsView;

    public ToolbarPanelStateObserver(ActionToolbar toolbar, TextFeedDetailFragment detailsView) {
        this.toolbar = toolbar;
        this.detailsView = detailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if the observed source emits anything other than a
        // PanelState.
        TextFeedDetailFragment.onPanelStateChanged(this.toolbar, this.detailsView, (SlidingUpPanelLayout.PanelState) obj);
    }
}
