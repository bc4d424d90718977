/*
 * View click listener that forwards the clicked view, with the fragment it stored, to
 * MultiPodsEpisodesFragment.onSortButtonTapped.
 */
package msa.apps.podcastplayer.app.episodes;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    public final MultiPodsEpisodesFragment owner;

    public ViewClickForwarder(MultiPodsEpisodesFragment power) {
        this.owner = power;
    }

    @Override
    public final void onClick(View view) {
        MultiPodsEpisodesFragment.onSortButtonTapped(this.owner, view);
    }
}
