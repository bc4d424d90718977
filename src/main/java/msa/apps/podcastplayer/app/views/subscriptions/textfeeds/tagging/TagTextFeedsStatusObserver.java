package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import androidx.lifecycle.Observer;

import c.u.r0;

/**
 * Routes emitted r0 values to bindRowItems. A value of any other type throws ClassCastException
 * here.
 */
public final class TagTextFeedsStatusObserver implements Observer {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsStatusObserver(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagTextFeedsActivity.bindRowItems(this.activity, (r0) obj);
    }
}
