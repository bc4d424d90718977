/*
 * Passes each observed value, cast to the nested PanelEvents.PanelEvent type, to
 * PodPlayerFragment.onPanelEvent along with the fragment stored at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.app.views.nowplaying.chapters.PanelEvents;

public final class PodQueueEventObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodQueueEventObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        PodPlayerFragment.onPanelEvent(this.fragment, (PanelEvents.PanelEvent) object);
    }
}
