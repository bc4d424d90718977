/*
 * Lifecycle Observer that casts each emitted value to SleepTimerCountDownEvent and delegates it to
 * RadioPlayerFragment.onSleepTimerEvent with the stored fragment. A null value passes through the
 * cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerCountDownEvent;

public final class SleepTimerObserver implements Observer {
    public final RadioPlayerFragment fragment;

    public SleepTimerObserver(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RadioPlayerFragment.onSleepTimerEvent(this.fragment, (SleepTimerCountDownEvent) obj);
    }
}
