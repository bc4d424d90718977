package msa.apps.podcastplayer.widget.bottomnavigation;

import android.view.View;

/**
 * Click listener for an item in the BottomNavigationView. Bridges the click events to the
 * {@link BottomNavigationView}
 */
public final class BottomNavigationClickListener implements View.OnClickListener {
    /**
     * Navigation view that receives the click. It is fixed when the listener is created.
     */
    public final BottomNavigationView navigationView;

    /**
     * Position of this item, fixed when the listener is created.
     */
    public final int itemIndex;

    public BottomNavigationClickListener(BottomNavigationView navigationView, int itemIndex) {
        this.navigationView = navigationView;
        this.itemIndex = itemIndex;
    }

    /**
     * Runs on every tap of the item view and passes the fixed index and the tapped view to the
     * navigation view's static handler.
     */
    @Override
    public final void onClick(View itemView) {
        BottomNavigationView.handleItemClick(navigationView, itemIndex, itemView);
    }
}
