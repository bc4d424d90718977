/*
 * Click listener that forwards each click, with the clicked view, to
 * TextFeedDetailFragment.onCloseClick for the fragment given at construction.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import android.view.View;

public final class DetailsClickListener implements View.OnClickListener {

    public final TextFeedDetailFragment detailsView;

    public DetailsClickListener(TextFeedDetailFragment detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        TextFeedDetailFragment.onCloseClick(this.detailsView, view);
    }
}
