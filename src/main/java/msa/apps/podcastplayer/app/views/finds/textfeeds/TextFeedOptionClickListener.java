/*
 * Routes clicks on the attached view to EditFeedFragment.onListClickBridge, passing the stored
 * fragment and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import android.view.View;

public final class TextFeedOptionClickListener implements View.OnClickListener {
    public final EditFeedFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditFeedFragment.onListClickBridge(this.fragment, view);
    }

    public TextFeedOptionClickListener(EditFeedFragment fragment) {
        this.fragment = fragment;
    }
}
