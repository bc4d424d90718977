/*
 * Lifecycle Observer that casts each emitted value to SleepTimerCountDownEvent and forwards it to
 * PodPlayerControlFragment.onSleepTimerEvent with the fragment captured at construction. A null
 * value passes through the cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerCountDownEvent;

public final class ControlSleepTimerObserver implements Observer {
    public final PodPlayerControlFragment fragment;

    public ControlSleepTimerObserver(PodPlayerControlFragment podPlayerControlFragment) {
        this.fragment = podPlayerControlFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PodPlayerControlFragment.onSleepTimerEvent(this.fragment, (SleepTimerCountDownEvent) obj);
    }
}
