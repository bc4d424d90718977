/*
 * Forwards a view click to UpNextListAdapter.onItemClick with the adapter given at construction
 * and the clicked view.
 */
package msa.apps.podcastplayer.app.upnext;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final UpNextListAdapter adapter;

    public ButtonClickListener(UpNextListAdapter upNextListAdapter) {
        this.adapter = upNextListAdapter;
    }

    @Override
    public final void onClick(View view) {
        UpNextListAdapter.onItemClick(this.adapter, view);
    }
}
