/*
 * LiveData observer that casts each value to SleepTimerCountDownEvent and passes it, with the
 * bound fragment, to VideoPlayerFragment.onSleepTimerEvent.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerCountDownEvent;

public final class SleepTimerObserver implements Observer {

    public final VideoPlayerFragment activity;

    public SleepTimerObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onSleepTimerEvent(this.activity, (SleepTimerCountDownEvent) obj);
    }
}
