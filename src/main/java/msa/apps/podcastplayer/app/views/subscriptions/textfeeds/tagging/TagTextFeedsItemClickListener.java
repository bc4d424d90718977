/*
 * Binds one TagTextFeedsRowHolder to a click handler. Every click forwards that holder and the
 * clicked view to TagTextFeedsAdapter.onTagChipClose, so each listener instance stays tied to the
 * holder it was created for.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import android.view.View;

public final class TagTextFeedsItemClickListener implements View.OnClickListener {
    public final TagTextFeedsActivity.TagTextFeedsRowHolder holder;

    public TagTextFeedsItemClickListener(TagTextFeedsActivity.TagTextFeedsRowHolder tagTextFeedsRowHolder) {
        this.holder = tagTextFeedsRowHolder;
    }

    @Override
    public final void onClick(View view) {
        TagTextFeedsAdapter.onTagChipClose(this.holder, view);
    }
}
