/*
 * Click listener that does nothing but forward: every click calls
 * ManageTagsActivity.onDeleteButtonClick with the activity captured at construction and the
 * clicked view.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.view.View;

public final class ManageTagsAddClickListener implements View.OnClickListener {
    public final ManageTagsActivity activity;

    public ManageTagsAddClickListener(ManageTagsActivity manageTagsActivity) {
        this.activity = manageTagsActivity;
    }

    @Override
    public final void onClick(View view) {
        ManageTagsActivity.onDeleteButtonClick(this.activity, view);
    }
}
