/*
 * Relays each onSearchQuery callback from the floating search view to the static
 * TagTextFeedsActivity.onSearchQuery. It passes the captured activity first, then both query
 * strings in their original order.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView.FloatingSearchViewListener;

public final class TagTextFeedsSearchListener implements FloatingSearchViewListener {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsSearchListener(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onSearchQuery(String str, String str2) {
        TagTextFeedsActivity.onSearchQuery(this.activity, str, str2);
    }
}
