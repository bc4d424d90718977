/*
 * Forwards a click on a tag row to PlaylistTagListAdapter.onItemClick, passing the adapter, the
 * row's TagViewHolder and the clicked view.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.view.View;

public final class TagItemClickListener implements View.OnClickListener {

    public final PlaylistTagListAdapter adapter;

    /**
     * The holder is fixed at construction, so the handler is not given one looked up from the
     * clicked view.
     */
    public final PlaylistTagListAdapter.TagViewHolder viewHolder;

    public TagItemClickListener(PlaylistTagListAdapter adapter, PlaylistTagListAdapter.TagViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        PlaylistTagListAdapter.onItemClick(this.adapter, this.viewHolder, view);
    }
}
