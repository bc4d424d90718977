/*
 * Observes LiveData of SleepTimerUpdateEvent and forwards each event, with the SleepTimerService
 * captured at construction, to SleepTimerService.onCountDownChanged.
 */
package msa.apps.podcastplayer.playback.sleeptimer;

import androidx.lifecycle.Observer;

public final class SleepTimerStopObserver implements Observer {
    public final SleepTimerService sleepTimerService;

    public SleepTimerStopObserver(SleepTimerService sleepTimerService) {
        this.sleepTimerService = sleepTimerService;
    }

    @Override
    public final void onChanged(Object obj) {
        SleepTimerService.onCountDownChanged(this.sleepTimerService, (SleepTimerUpdateEvent) obj);
    }
}
