/*
 * LiveData observer that casts each value to PodcastSettings and passes it, with the bound
 * fragment, to VideoPlayerFragment.onPodcastSettingsChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import app.db.playhistory.entity.PodcastSettings;

public final class PlayerStateObserver implements Observer {

    public final VideoPlayerFragment activity;

    public PlayerStateObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onPodcastSettingsChanged(this.activity, (PodcastSettings) obj);
    }
}
