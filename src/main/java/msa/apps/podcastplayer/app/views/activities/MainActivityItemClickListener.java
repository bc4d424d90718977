/*
 * View click listener that calls the static AbstractMainActivity.onItemClick with the item and
 * activity captured at construction, plus the clicked view.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.view.View;
import lib.app.base.ui.ClickableItem;

public final class MainActivityItemClickListener implements View.OnClickListener {
    public final ClickableItem item;

    /**
     * Both fields are fixed at construction, so each item needs its own listener.
     */
    public final AbstractMainActivity activity;

    public MainActivityItemClickListener(ClickableItem clickableItem, AbstractMainActivity abstractMainActivity) {
        this.item = clickableItem;
        this.activity = abstractMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The argument order is item first, then activity, then view, which matches the target's
        // parameter list.
        AbstractMainActivity.onItemClick(this.item, this.activity, view);


    }
}
