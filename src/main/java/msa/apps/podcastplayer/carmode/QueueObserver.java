/*
 * Forwards each observed change to CarModeActivity.onDurationChanged, casting the raw value to
 * DurationPair; a value of another type throws ClassCastException.
 */
package msa.apps.podcastplayer.carmode;

import androidx.lifecycle.Observer;

import app.playback.model.DurationPair;

public final class QueueObserver implements Observer {

    public final CarModeActivity activity;

    public QueueObserver(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CarModeActivity.onDurationChanged(activity, (DurationPair) obj);
    }
}
