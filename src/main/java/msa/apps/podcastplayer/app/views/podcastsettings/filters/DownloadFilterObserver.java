/*
 * Receives each value emitted to this androidx Observer, casts it to AutoDownloadFilter and passes
 * it with the stored activity to onFilterChanged; a value of another type throws
 * ClassCastException.
 */
package msa.apps.podcastplayer.app.views.podcastsettings.filters;

import androidx.lifecycle.Observer;

import app.feed.dedup.AutoDownloadFilter;

public final class DownloadFilterObserver implements Observer {
	public final DownloadFilterInputActivity activity;

	public DownloadFilterObserver(DownloadFilterInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object obj) {
		DownloadFilterInputActivity.onFilterChanged(activity, (AutoDownloadFilter) obj);
	}
}
