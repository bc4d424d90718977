/*
 * Routes a click to AddVirtualPodcastInputActivity.dispatchTagChipRemove, passing the activity,
 * the ChipGroup fixed at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupClickListener implements View.OnClickListener {
    public final AddVirtualPodcastInputActivity activity;
    public final ChipGroup chipGroup;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // It has the same shape as AddVirtualPodcastChipClickListener but targets the tag handler,
        // so the two must not be swapped when chips are built.
        AddVirtualPodcastInputActivity.dispatchTagChipRemove(this.activity, this.chipGroup, view);
    }

    public ChipGroupClickListener(AddVirtualPodcastInputActivity activity, ChipGroup chipGroup) {
        this.activity = activity;
        this.chipGroup = chipGroup;
    }
}
