/*
 * Binds one RadioItem to a click handler. Each click on the view forwards that item and the
 * clicked view to TagRadiosAdapter.onChipCloseClick.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import android.view.View;

public final class TagRadiosItemClickListener implements View.OnClickListener {
    public final TagRadiosActivity.RadioItem item;

    public TagRadiosItemClickListener(TagRadiosActivity.RadioItem radioItem) {
        this.item = radioItem;
    }

    @Override
    public final void onClick(View view) {
        TagRadiosAdapter.onChipCloseClick(this.item, view);
    }
}
