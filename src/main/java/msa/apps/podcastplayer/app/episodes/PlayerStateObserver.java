/*
 * LiveData observer that casts each emitted value to PageState and passes it, with the fragment
 * given at construction, to MultiPodsEpisodesFragment.onEpisodeStatsUpdated.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.lifecycle.Observer;

import app.ui.common.PageState;

public final class PlayerStateObserver implements Observer {
    public final MultiPodsEpisodesFragment owner;

    public PlayerStateObserver(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onChanged(Object object) {
        MultiPodsEpisodesFragment.onEpisodeStatsUpdated(this.owner, (PageState) object);
    }
}
