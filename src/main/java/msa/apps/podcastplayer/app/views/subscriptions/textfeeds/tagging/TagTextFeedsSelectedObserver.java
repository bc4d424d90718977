/*
 * Observer that casts each emitted value to a raw List and forwards it, with the captured
 * activity, to TagTextFeedsActivity.observeSelectedTags. Values of other types throw
 * ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TagTextFeedsSelectedObserver implements Observer {
    public final TagTextFeedsActivity activity;

    public TagTextFeedsSelectedObserver(TagTextFeedsActivity tagTextFeedsActivity) {
        this.activity = tagTextFeedsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagTextFeedsActivity.observeSelectedTags(this.activity, (List) obj);
    }
}
