/*
 * Popup-menu listener that sends every item click to RadioPlayerFragment.onMenuItemSelected with
 * the stored fragment. It returns that method's boolean unchanged, so that method alone decides
 * whether the click counts as handled.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RadioPlayerFragment fragment;

    public MenuItemClickListener(RadioPlayerFragment radioPlayerFragment) {
        this.fragment = radioPlayerFragment;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return RadioPlayerFragment.onMenuItemSelected(this.fragment, menuItem);
    }
}
