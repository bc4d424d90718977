/*
 * Casts each emitted value to LoadState and passes it to onLoadingStateChanged on the bound
 * TopChartsListFragment; null passes through the cast.
 */
package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class StatusObserver implements Observer {
    public final TopChartsListFragment fragment;

    public StatusObserver(TopChartsListFragment topChartsListFragment) {
        this.fragment = topChartsListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsListFragment.onLoadingStateChanged(this.fragment, (LoadState) obj);
    }
}
