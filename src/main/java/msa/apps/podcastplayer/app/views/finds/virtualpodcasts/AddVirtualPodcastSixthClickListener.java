/*
 * Routes clicks on the attached view to AddVirtualPodcastInputActivity.dispatchImageClick, passing
 * the activity kept from construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.view.View;

public final class AddVirtualPodcastSixthClickListener implements View.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The static handler gets the activity explicitly as its first argument.
        AddVirtualPodcastInputActivity.dispatchImageClick(this.activity, view);
    }

    public AddVirtualPodcastSixthClickListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
