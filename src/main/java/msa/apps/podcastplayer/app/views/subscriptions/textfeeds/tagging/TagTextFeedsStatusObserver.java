package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Routes emitted PagingData values to bindRowItems. A value of any other type throws ClassCastException
 * here.
 */
public final class TagTextFeedsStatusObserver implements Observer {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsStatusObserver(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagTextFeedsActivity.bindRowItems(this.activity, (PagingData) obj);
    }
}
