/*
 * Toolbar menu handler that passes each selected MenuItem, with the ToolbarFragment stored at
 * construction, to ToolbarFragment.onMenuItemClicked.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final ToolbarFragment fragment;

    public MenuItemClickListener(ToolbarFragment toolbarFragment) {
        this.fragment = toolbarFragment;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The boolean goes back to the Toolbar, where true means the click was handled.
        return ToolbarFragment.onMenuItemClicked(fragment, menuItem);
    }
}
