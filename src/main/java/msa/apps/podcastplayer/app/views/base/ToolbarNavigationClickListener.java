/*
 * Handles the toolbar's navigation button: each click passes the clicked view and the activity
 * stored at construction to ThemedToolbarBaseActivity.onToolbarNavigationClicked.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.View;

public final class ToolbarNavigationClickListener implements View.OnClickListener {
    public final ThemedToolbarBaseActivity activity;

    public ToolbarNavigationClickListener(ThemedToolbarBaseActivity themedToolbarBaseActivity) {
        this.activity = themedToolbarBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemedToolbarBaseActivity.onToolbarNavigationClicked(activity, view);
    }
}
