/*
 * Click listener that does nothing but forward: every click calls
 * ManageTagsActivity.onSubmitButtonClick with the activity captured at construction and the
 * clicked view.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.view.View;

public final class ManageTagsButtonClickListener implements View.OnClickListener {
    public final ManageTagsActivity activity;

    public ManageTagsButtonClickListener(ManageTagsActivity manageTagsActivity) {
        this.activity = manageTagsActivity;
    }

    @Override
    public final void onClick(View view) {
        ManageTagsActivity.onSubmitButtonClick(this.activity, view);
    }
}
