/*
 * LiveData observer that casts each emitted value to Integer and passes it, with the bound
 * ActionToolbar, to TextFeedDetailFragment.applyPaletteColorStatic. It holds no fragment.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar;

public final class ToolbarIntObserver implements Observer {

    public final ActionToolbar toolbar;

    public ToolbarIntObserver(ActionToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null Integer passes the cast, and any non-Integer value throws ClassCastException.
        TextFeedDetailFragment.applyPaletteColorStatic(this.toolbar, (Integer) obj);
    }
}
