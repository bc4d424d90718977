/*
 * Routes a click to AddVirtualPodcastInputActivity.dispatchPlaylistChipRemove, passing the
 * activity, the ChipGroup fixed at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

public final class AddVirtualPodcastChipClickListener implements View.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;
    /**
     * The group is bound per listener, so one instance serves only the group it was built with,
     * while the clicked view arrives fresh on each call.
     */
    public final ChipGroup chipGroup;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddVirtualPodcastInputActivity.dispatchPlaylistChipRemove(this.activity, this.chipGroup, view);
    }

    public AddVirtualPodcastChipClickListener(AddVirtualPodcastInputActivity activity, ChipGroup chipGroup) {
        this.activity = activity;
        this.chipGroup = chipGroup;
    }
}
