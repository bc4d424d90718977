/*
 * Hands each emitted list to onGenreItemsRefreshed on the bound TopChartsOfGenreListFragment; the
 * raw List cast accepts any element type and lets null through.
 */
package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ChannelSelectObserver implements Observer {
    public final TopChartsOfGenreListFragment fragment;

    public ChannelSelectObserver(TopChartsOfGenreListFragment topChartsOfGenreListFragment) {
        this.fragment = topChartsOfGenreListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsOfGenreListFragment.onGenreItemsRefreshed(this.fragment, (List) obj);
    }
}
