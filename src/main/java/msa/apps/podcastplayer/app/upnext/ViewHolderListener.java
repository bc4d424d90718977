/*
 * Implements DragStartListener by passing the ViewHolder given to onStartDrag, along with the
 * fragment bound at construction, to PlaybackFragment.startDrag.
 */
package msa.apps.podcastplayer.app.upnext;

import androidx.recyclerview.widget.RecyclerView;

import msa.apps.podcastplayer.app.recycler.drag.DragStartListener;

public final class ViewHolderListener implements DragStartListener {
    public final PlaybackFragment fragment;

    public ViewHolderListener(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        PlaybackFragment.startDrag(this.fragment, viewHolder);
    }
}
