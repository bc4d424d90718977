/*
 * Dialog click listener that holds only a list and passes it, with the dialog and the clicked
 * index, to EpisodeListFragment.handleItemsClick.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

import java.util.List;

public final class DialogListListener implements DialogInterface.OnClickListener {
    public final List items;

    public DialogListListener(List list) {
        this.items = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeListFragment.handleItemsClick(this.items, dialogInterface, i);
    }
}
