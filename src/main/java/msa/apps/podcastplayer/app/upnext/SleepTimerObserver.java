/*
 * Casts each emitted value to SleepTimerState and passes it to onSleepTimerStateChanged on the
 * bound PlaybackFragment; a value of another type throws ClassCastException.
 */
package msa.apps.podcastplayer.app.upnext;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState;

public final class SleepTimerObserver implements Observer {
    public final PlaybackFragment fragment;

    public SleepTimerObserver(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PlaybackFragment.onSleepTimerStateChanged(this.fragment, (SleepTimerState) obj);
    }
}
