/*
 * Routes clicks on the attached view to EditFeedFragment.onPickImageClickBridge, passing the
 * stored fragment first and the clicked view second.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import android.view.View;

public final class TextFeedActionClickListener implements View.OnClickListener {
    public final EditFeedFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditFeedFragment.onPickImageClickBridge(this.fragment, view);
    }

    public TextFeedActionClickListener(EditFeedFragment fragment) {
        this.fragment = fragment;
    }
}
