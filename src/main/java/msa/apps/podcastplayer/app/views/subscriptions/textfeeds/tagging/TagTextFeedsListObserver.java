/*
 * Observer that casts each emitted value to a raw List and passes it, with the captured activity,
 * to TagTextFeedsActivity.observeFeeds. Values of another type throw ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TagTextFeedsListObserver implements Observer {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsListObserver(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagTextFeedsActivity.observeFeeds(this.activity, (List) obj);
    }
}
