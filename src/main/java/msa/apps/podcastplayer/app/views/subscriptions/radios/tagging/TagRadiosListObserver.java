/*
 * Observer that forwards each emitted value to TagRadiosActivity.observeSelection as a raw List. A
 * non-List value throws ClassCastException here, while null passes the cast.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TagRadiosListObserver implements Observer {
    public final TagRadiosActivity activity;

    public TagRadiosListObserver(TagRadiosActivity tagRadiosActivity) {
        this.activity = tagRadiosActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagRadiosActivity.observeSelection(this.activity, (List) obj);
    }
}
