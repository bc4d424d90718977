package msa.apps.podcastplayer.carmode;

import android.view.MenuItem;

import androidx.appcompat.widget.z;

public final class MenuItemClickListener implements z.d_2 {

    public final CarModeActivity activity;

    public MenuItemClickListener(CarModeActivity carmodeactivity) {
        activity = carmodeactivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        // The result of onOverflowItemSelected is returned unchanged as this listener's handled
        // flag.
        return CarModeActivity.onOverflowItemSelected(activity, menuitem);
    }
}
