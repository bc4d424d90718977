/*
 * Casts each emitted value to Integer and passes it to notifyGridColumnsChanged on the bound
 * TopChartsListFragment; a null value is passed on unchanged.
 */
package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

public final class CountObserver implements Observer {
    public final TopChartsListFragment fragment;

    public CountObserver(TopChartsListFragment topChartsListFragment) {
        this.fragment = topChartsListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsListFragment.notifyGridColumnsChanged(this.fragment, (Integer) obj);
    }
}
