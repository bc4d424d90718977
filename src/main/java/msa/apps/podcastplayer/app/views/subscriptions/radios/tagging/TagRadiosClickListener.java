/*
 * Adapts a View click into a call to TagRadiosActivity.onAddToTagClicked, passing the activity
 * captured at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import android.view.View;

public final class TagRadiosClickListener implements View.OnClickListener {
    public final TagRadiosActivity activity;

    public TagRadiosClickListener(TagRadiosActivity tagRadiosActivity) {
        this.activity = tagRadiosActivity;
    }

    @Override
    public final void onClick(View view) {
        TagRadiosActivity.onAddToTagClicked(this.activity, view);
    }
}
