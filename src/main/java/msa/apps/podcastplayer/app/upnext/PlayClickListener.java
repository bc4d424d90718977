/*
 * Forwards a view click to PlaybackFragment.onPlayClicked with the fragment captured at
 * construction and the clicked view.
 */
package msa.apps.podcastplayer.app.upnext;

import android.view.View;

public final class PlayClickListener implements View.OnClickListener {
    public final PlaybackFragment fragment;

    public PlayClickListener(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onClick(View view) {
        PlaybackFragment.onPlayClicked(this.fragment, view);
    }
}
