/*
 * Relays each lifecycle Observer update to the static PodPlayerFragment.onBooleanStateChanged,
 * passing the stored fragment first.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

public final class PodBooleanObserver implements Observer {

    public final PodPlayerFragment fragment;

    public PodBooleanObserver(PodPlayerFragment podPlayerFragment) {
        this.fragment = podPlayerFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // A value of any other type throws ClassCastException, while null passes through the cast
        // unchanged.
        PodPlayerFragment.onBooleanStateChanged(this.fragment, (Boolean) object);
    }
}
