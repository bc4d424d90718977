/*
 * Routes clicks on the attached view to AddVirtualPodcastInputActivity.dispatchFolderClick,
 * passing the activity kept from construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.view.View;

public final class AddVirtualPodcastSecondClickListener implements View.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The static handler gets the activity explicitly as its first argument.
        AddVirtualPodcastInputActivity.dispatchFolderClick(this.activity, view);
    }

    public AddVirtualPodcastSecondClickListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
