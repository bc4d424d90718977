/*
 * Observer that casts each emitted value to LoadState and passes it to
 * TagRadiosActivity.observeLoadingState for the captured activity. A value of any other type
 * throws ClassCastException at the cast.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import androidx.lifecycle.Observer;

import app.ui.common.LoadState;

public final class TagRadiosSelectionObserver implements Observer {
    public final TagRadiosActivity activity;

    public TagRadiosSelectionObserver(TagRadiosActivity tagRadiosActivity) {
        this.activity = tagRadiosActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TagRadiosActivity.observeLoadingState(this.activity, (LoadState) obj);
    }
}
