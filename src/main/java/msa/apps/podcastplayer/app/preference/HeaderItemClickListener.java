/*
 * Forwards item clicks from an AdapterView to HeaderPreferenceActivity.onHeaderClick, with the
 * activity held in the field passed first.
 */
package msa.apps.podcastplayer.app.preference;

import android.view.View;
import android.widget.AdapterView;

public final class HeaderItemClickListener implements AdapterView.OnItemClickListener {
    public final HeaderPreferenceActivity activity;

    public HeaderItemClickListener(HeaderPreferenceActivity headerPreferenceActivity) {
        this.activity = headerPreferenceActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // i is the position of the clicked item in the adapter and j is its row id; both are
        // passed on unchanged.
        HeaderPreferenceActivity.onHeaderClick(this.activity, adapterView, view, i, j);
    }
}
