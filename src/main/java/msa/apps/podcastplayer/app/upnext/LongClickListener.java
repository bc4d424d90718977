/*
 * Adapts the FamiliarRecyclerView item long-click callback into a call to
 * UpNextFragment.onStatsHeaderInflated with the bound fragment and the long-clicked view.
 */
package msa.apps.podcastplayer.app.upnext;

import android.view.View;

import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView;

public final class LongClickListener implements FamiliarRecyclerView.OnItemLongClickListener {
    public final UpNextFragment fragment;

    public LongClickListener(UpNextFragment upNextFragment) {
        this.fragment = upNextFragment;
    }

    @Override
    public final void onItemLongClick(View view) {
        UpNextFragment.onStatsHeaderInflated(this.fragment, view);
    }
}
