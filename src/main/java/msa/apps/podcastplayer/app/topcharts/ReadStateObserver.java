/*
 * Casts each emitted value to LoadState and passes it to onLoadingStateChanged on the bound
 * TopChartsOfGenreListFragment; a value of another type throws ClassCastException.
 */
package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class ReadStateObserver implements Observer {
    public final TopChartsOfGenreListFragment fragment;

    public ReadStateObserver(TopChartsOfGenreListFragment topChartsOfGenreListFragment) {
        this.fragment = topChartsOfGenreListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsOfGenreListFragment.onLoadingStateChanged(this.fragment, (LoadState) obj);
    }
}
