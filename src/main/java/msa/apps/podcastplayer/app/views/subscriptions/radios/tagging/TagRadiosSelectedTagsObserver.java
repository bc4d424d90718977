/*
 * Observer that casts each emitted value to a raw List and hands it, with the captured activity,
 * to TagRadiosActivity.observeTags. Values of other types throw ClassCastException.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TagRadiosSelectedTagsObserver implements Observer {
    public final TagRadiosActivity activity;

    public TagRadiosSelectedTagsObserver(TagRadiosActivity tagRadiosActivity) {
        this.activity = tagRadiosActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagRadiosActivity.observeTags(this.activity, (List) obj);
    }
}
