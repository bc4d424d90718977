/*
 * Forwards touches on a row's view to UpNextListAdapter.onItemTouch with the adapter and the
 * ViewHolder bound at construction, so each row needs its own instance.
 */
package msa.apps.podcastplayer.app.upnext;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final UpNextListAdapter adapter;
    public final UpNextListAdapter.ViewHolder viewHolder;

    public TouchListener(UpNextListAdapter upNextListAdapter, UpNextListAdapter.ViewHolder viewHolder) {
        this.adapter = upNextListAdapter;
        this.viewHolder = viewHolder;
    }

    /**
     * Returns the adapter's result unchanged; true tells Android the touch was consumed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return UpNextListAdapter.onItemTouch(this.adapter, this.viewHolder, view, motionEvent);
    }
}
