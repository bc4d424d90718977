/*
 * Observer that casts each emitted value to LoadState and forwards it, with the captured activity,
 * to TagTextFeedsActivity.observeLoadingState. A value of another type throws ClassCastException
 * at the cast.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class TagTextFeedsSelectionObserver implements Observer {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsSelectionObserver(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagTextFeedsActivity.observeLoadingState(this.activity, (LoadState) obj);
    }
}
