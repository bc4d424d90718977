/*
 * Forwards each observed change to CarModeActivity.onCurrentEpisodeChanged, casting the raw value
 * to Episode; a value of any other type throws ClassCastException here.
 */
package msa.apps.podcastplayer.carmode;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class CurrentPodcastObserver implements Observer {

    public final CarModeActivity activity;

    public CurrentPodcastObserver(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CarModeActivity.onCurrentEpisodeChanged(activity, (Episode) obj);
    }
}
