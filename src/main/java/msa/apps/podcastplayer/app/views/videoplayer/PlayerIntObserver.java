/*
 * LiveData observer that casts each value to Integer and passes it, with the bound fragment, to
 * VideoPlayerFragment.onControllerValueChanged.
 */
package msa.apps.podcastplayer.app.views.videoplayer;

import androidx.lifecycle.Observer;

public final class PlayerIntObserver implements Observer {

    public final VideoPlayerFragment activity;

    public PlayerIntObserver(VideoPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VideoPlayerFragment.onControllerValueChanged(
                this.activity, (Integer) obj);
    }
}
