/*
 * Delegates toolbar menu item clicks to forwardMenuItemClick on the bound fragment and returns its
 * boolean unchanged, so whether the click counts as handled is decided entirely by that method.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class MenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public MenuItemListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return SingleTextFeedArticlesFragment.forwardMenuItemClick(this.fragment, menuItem);
    }
}
