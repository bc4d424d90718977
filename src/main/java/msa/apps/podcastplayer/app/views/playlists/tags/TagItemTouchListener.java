/*
 * Passes each touch event on a tag row to PlaylistTagListAdapter.onItemTouch, together with the
 * adapter and the row holder captured at construction.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import android.view.MotionEvent;
import android.view.View;

public final class TagItemTouchListener implements View.OnTouchListener {

    public final PlaylistTagListAdapter adapter;

    public final PlaylistTagListAdapter.TagViewHolder viewHolder;

    public TagItemTouchListener(PlaylistTagListAdapter adapter, PlaylistTagListAdapter.TagViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean follows the Android rule: true means the touch was consumed and the
        // view's own onTouchEvent is skipped.
        return PlaylistTagListAdapter.onItemTouch(this.adapter, this.viewHolder, view, motionEvent);
    }
}
