/*
 * Toolbar menu handler for the activity: each selected MenuItem goes, with the
 * ThemedToolbarBaseActivity stored at construction, to
 * ThemedToolbarBaseActivity.onToolbarMenuItemClicked.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final ThemedToolbarBaseActivity activity;

    public ToolbarMenuItemClickListener(ThemedToolbarBaseActivity themedToolbarBaseActivity) {
        this.activity = themedToolbarBaseActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The result is returned to the Toolbar; true tells it the item click was handled.
        return ThemedToolbarBaseActivity.onToolbarMenuItemClicked(activity, menuItem);
    }
}
