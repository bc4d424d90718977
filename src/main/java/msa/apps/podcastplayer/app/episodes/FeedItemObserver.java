/*
 * LiveData observer that casts each emitted value to PodcastSettings and forwards it, with the
 * SinglePodEpisodesFragment it was given, to onPodcastSettingsChanged.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import app.db.playhistory.entity.PodcastSettings;

public final class FeedItemObserver implements Observer {
    public final SinglePodEpisodesFragment owner;

    public FeedItemObserver(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        // A value of any other type throws ClassCastException here.
        SinglePodEpisodesFragment.onPodcastSettingsChanged(this.owner, (PodcastSettings) object);
    }
}
