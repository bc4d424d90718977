/*
 * Click listener that turns each View click into a call to TagTextFeedsActivity.onAddToTagClicked,
 * with the activity captured at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import android.view.View;

public final class TagTextFeedsClickListener implements View.OnClickListener {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsClickListener(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onClick(View view) {
        TagTextFeedsActivity.onAddToTagClicked(this.activity, view);
    }
}
