/*
 * Routes clicks on the attached view to FetchFeedFragment.onFetchClickBridge, passing the fragment
 * kept from construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds;

import android.view.View;

public final class TextFeedClickListener implements View.OnClickListener {
    public final FetchFeedFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FetchFeedFragment.onFetchClickBridge(this.fragment, view);
    }

    public TextFeedClickListener(FetchFeedFragment fragment) {
        this.fragment = fragment;
    }
}
