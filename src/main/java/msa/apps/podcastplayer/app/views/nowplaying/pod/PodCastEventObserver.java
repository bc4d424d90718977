/*
 * Adapts a raw lifecycle Observer to PodPlayerFragment.onCastSessionEvent, handing it the fragment
 * held in the field and the update cast to CastSessionEvent.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent;

public final class PodCastEventObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodCastEventObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Because Observer is used raw, the type is checked only at run time, so a wrong value
        // type fails at this cast.
        PodPlayerFragment.onCastSessionEvent(this.fragment, (CastSessionEvent) object);
    }
}
