/*
 * Forwards each click to DownloadFilterInputActivity.onSeventhViewClick, passing the clicked view
 * and the activity stored at construction, so the handling logic stays a static method.
 */
package msa.apps.podcastplayer.app.views.podcastsettings.filters;

public final class DownloadFilterClickListener7 implements android.view.View.OnClickListener {
	public final DownloadFilterInputActivity activity;

	public DownloadFilterClickListener7(DownloadFilterInputActivity activity) {
		this.activity = activity;
	}

	@java.lang.Override
	public final void onClick(android.view.View view) {
		DownloadFilterInputActivity.onSeventhViewClick(activity, view);
	}
}
