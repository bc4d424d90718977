/*
 * Relays list item clicks to the filter edit activity, along with a checked-flag array and an
 * option list fixed at construction, so the static handler works on that shared selection state.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.view.View;
import android.widget.AdapterView;

public final class UserFilterItemClickHandler implements AdapterView.OnItemClickListener {
    public final boolean[] checkedItems;
    public final UserEpisodeFilterEditActivity activity;
    public final UserEpisodeFilterEditActivity.FilterOptionList options;

    public UserFilterItemClickHandler(boolean[] checkedItems, UserEpisodeFilterEditActivity userEpisodeFilterEditActivity, UserEpisodeFilterEditActivity.FilterOptionList filterOptionList) {
        // The array reference is kept without copying, so any writes through it are seen by
        // whoever created it.
        this.checkedItems = checkedItems;
        this.activity = userEpisodeFilterEditActivity;
        this.options = filterOptionList;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // i is the clicked position and j the row id reported by the adapter.
        UserEpisodeFilterEditActivity.onItemClick(this.checkedItems, this.activity, this.options, adapterView, view, i, j);
    }
}
