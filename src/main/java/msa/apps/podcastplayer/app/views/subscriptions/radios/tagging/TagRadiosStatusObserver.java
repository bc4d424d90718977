package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import androidx.lifecycle.Observer;

import androidx.paging.PagingData;

/**
 * Forwards each emitted PagingData value to the activity's bindRowItems. A value of any other type throws
 * ClassCastException at this cast.
 */
public final class TagRadiosStatusObserver implements Observer {
    public final TagRadiosActivity activity;

    public TagRadiosStatusObserver(TagRadiosActivity tagRadiosActivity) {
        this.activity = tagRadiosActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagRadiosActivity.bindRowItems(this.activity, (PagingData) obj);
    }
}
