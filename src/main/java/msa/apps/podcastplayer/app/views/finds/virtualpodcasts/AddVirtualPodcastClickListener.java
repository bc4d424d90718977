/*
 * Routes clicks on the attached view to AddVirtualPodcastInputActivity.dispatchCancelClick,
 * passing the activity kept from construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.view.View;

public final class AddVirtualPodcastClickListener implements View.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddVirtualPodcastInputActivity.dispatchCancelClick(this.activity, view);
    }

    public AddVirtualPodcastClickListener(AddVirtualPodcastInputActivity activity) {
        this.activity = activity;
    }
}
