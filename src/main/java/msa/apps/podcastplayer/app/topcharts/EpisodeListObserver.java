package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Passes each emitted list to onPodcastsChanged; the cast does not check element types.
 */
public final class EpisodeListObserver implements Observer {
    public final TopChartsListFragment fragment;

    public EpisodeListObserver(TopChartsListFragment topChartsListFragment) {
        this.fragment = topChartsListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsListFragment.onPodcastsChanged(this.fragment, (List) obj);
    }
}
