package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Passes each emitted list to onPositionsChanged; the raw List cast does not check elements.
 */
public final class ItemsObserver implements Observer {
    public final TopChartsListFragment fragment;

    public ItemsObserver(TopChartsListFragment topChartsListFragment) {
        this.fragment = topChartsListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsListFragment.onPositionsChanged(this.fragment, (List) obj);
    }
}
