/*
 * View click listener that passes the clicked view, with its stored SinglePodEpisodesFragment, to
 * the fragment's static onRefreshClicked handler.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class HostFinalClickListener implements View.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public HostFinalClickListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        SinglePodEpisodesFragment.onRefreshClicked(this.owner, view);
    }
}
