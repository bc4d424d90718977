/*
 * Forwards each observed change to CarModeActivity.onProgressChanged, casting the raw value to
 * PlaybackProgressModel; a value of another type throws ClassCastException.
 */
package msa.apps.podcastplayer.carmode;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class EpisodeObserver implements Observer {

    public final CarModeActivity activity;

    public EpisodeObserver(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CarModeActivity.onProgressChanged(activity, (PlaybackProgressModel) obj);
    }
}
