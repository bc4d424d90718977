/*
 * Forwards each observed change to CarModeActivity.onPlayStateChanged, casting the raw value to
 * PlayStateModel; a value of another type throws ClassCastException.
 */
package msa.apps.podcastplayer.carmode;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PlaybackStateObserver implements Observer {

    public final CarModeActivity activity;

    public PlaybackStateObserver(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CarModeActivity.onPlayStateChanged(activity, (PlayStateModel) obj);
    }
}
