/*
 * Forwards a popup menu selection to CarModeActivity.onOverflowItemSelected and returns its
 * boolean, which tells PopupMenu whether the click was handled.
 */
package msa.apps.podcastplayer.carmode;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final CarModeActivity activity;

    public MenuItemClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        return CarModeActivity.onOverflowItemSelected(activity, menuitem);
    }
}
