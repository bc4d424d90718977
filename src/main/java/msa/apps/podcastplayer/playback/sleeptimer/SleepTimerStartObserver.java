/*
 * Observes LiveData of SleepTimerState and passes each new state, with the SleepTimerService
 * captured at construction, to SleepTimerService.onSleepStateChanged.
 */
package msa.apps.podcastplayer.playback.sleeptimer;

import androidx.lifecycle.Observer;

public final class SleepTimerStartObserver implements Observer {
    public final SleepTimerService sleepTimerService;

    public SleepTimerStartObserver(SleepTimerService sleepTimerService) {
        this.sleepTimerService = sleepTimerService;
    }

    @Override
    public final void onChanged(Object obj) {
        SleepTimerService.onSleepStateChanged(this.sleepTimerService, (SleepTimerState) obj);
    }
}
