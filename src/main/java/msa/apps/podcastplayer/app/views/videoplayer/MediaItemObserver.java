/*
 * LiveData observer that casts each value to SnackBarMessageEvent and passes it, with the bound
 * VideoPlayerActivity, to VideoPlayerActivity.updateLayoutRegion.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

import app.ui.common.event.SnackBarMessageEvent;

public final class MediaItemObserver implements Observer {

    public final VideoPlayerActivity activity;

    public MediaItemObserver(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerActivity.updateLayoutRegion(this.activity, (SnackBarMessageEvent) obj);
    }
}
