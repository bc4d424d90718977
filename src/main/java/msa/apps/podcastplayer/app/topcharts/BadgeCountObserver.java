/*
 * Casts each emitted value to Integer and passes it to onGridSizePicked on the bound fragment; a
 * null value is passed on as null, not unboxed here.
 */
package msa.apps.podcastplayer.app.topcharts;

import androidx.lifecycle.Observer;

public final class BadgeCountObserver implements Observer {
    public final TopChartsOfGenreListFragment fragment;

    public BadgeCountObserver(TopChartsOfGenreListFragment topChartsOfGenreListFragment) {
        this.fragment = topChartsOfGenreListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TopChartsOfGenreListFragment.onGridSizePicked(this.fragment, (Integer) obj);
    }
}
