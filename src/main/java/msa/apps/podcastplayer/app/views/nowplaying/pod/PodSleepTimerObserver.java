/*
 * Forwards each observed SleepTimerState to PodPlayerControlFragment.onSleepTimerChanged along
 * with the control fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState;

public final class PodSleepTimerObserver implements Observer {

    public final PodPlayerControlFragment fragment;

    public PodSleepTimerObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // A value that is not a SleepTimerState throws ClassCastException here.
        PodPlayerControlFragment.onSleepTimerChanged(this.fragment, (SleepTimerState) object);
    }
}
