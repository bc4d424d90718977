/*
 * Touch listener tied to one TagListAdapter and one TagViewHolder. Each touch event is passed,
 * together with both, to TagListAdapter.handleTouch, and that method's boolean is returned as is.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.view.MotionEvent;
import android.view.View;

public final class ManageTagsTouchListener implements View.OnTouchListener {
    public final TagListAdapter adapter;
    public final TagListAdapter.TagViewHolder holder;

    public ManageTagsTouchListener(TagListAdapter tagListAdapter, TagListAdapter.TagViewHolder tagViewHolder) {
        this.adapter = tagListAdapter;
        this.holder = tagViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true tells Android the event was consumed. Returning false lets the event go
        // on to the view's other handling.
        return TagListAdapter.handleTouch(this.adapter, this.holder, view, motionEvent);
    }
}
