/*
 * Touch handler for one filter row's drag handle: it keeps the adapter and that row's
 * TagViewHolder and passes them, with the view and MotionEvent, to
 * EpisodeFiltersAdapter.onDragHandleTouched.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    public final EpisodeFiltersAdapter adapter;
    public final EpisodeFiltersAdapter.TagViewHolder holder;

    public DragTouchListener(EpisodeFiltersAdapter episodeFiltersAdapter, EpisodeFiltersAdapter.TagViewHolder tagViewHolder) {
        this.adapter = episodeFiltersAdapter;
        this.holder = tagViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch so this view receives the rest of the gesture; false
        // lets it pass to other handlers.
        return EpisodeFiltersAdapter.onDragHandleTouched(adapter, holder, view, motionEvent);
    }
}
