/*
 * Hands menu item clicks to SearchSourceFragment.onMenuItemSelected and returns its boolean, which
 * tells the menu whether the click was handled.
 */
package app.podcast.search.ui;

public final class MenuItemClickListener implements androidx.appcompat.widget.z.d_2
{
    public final SearchSourceFragment owner;

    public MenuItemClickListener(SearchSourceFragment state) {
        this.owner = state;
    }

    @Override
    public final boolean onMenuItemClick(android.view.MenuItem item) {
        return SearchSourceFragment.onMenuItemSelected(this.owner, item);
    }
}
