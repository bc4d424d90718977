/*
 * View click listener that passes the clicked view, with the fragment given at construction, to
 * SinglePodEpisodesFragment.onNavigationButtonClicked.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class HostTertiaryViewClickListener implements View.OnClickListener {
    public final SinglePodEpisodesFragment owner;

    public HostTertiaryViewClickListener(SinglePodEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        SinglePodEpisodesFragment.onNavigationButtonClicked(this.owner, view);
    }
}
