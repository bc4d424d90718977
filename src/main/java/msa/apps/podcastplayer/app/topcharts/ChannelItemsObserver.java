/*
 * Passes each emitted value, cast to a raw List, to onItemsAdded on the bound
 * TopChartsOfGenreListFragment; element types are not checked by the cast.
 */
package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ChannelItemsObserver implements Observer {
    public final TopChartsOfGenreListFragment fragment;

    public ChannelItemsObserver(TopChartsOfGenreListFragment topChartsOfGenreListFragment) {
        this.fragment = topChartsOfGenreListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsOfGenreListFragment.onItemsAdded(this.fragment, (List) obj);
    }
}
