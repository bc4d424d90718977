/*
 * Dialog click listener that binds an EpisodeListFragment and a list when it is built, then on
 * each click passes both, plus the dialog and the clicked index, to a static fragment handler.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

import java.util.List;

public final class DialogListItemListener implements DialogInterface.OnClickListener {
    public final List items;
    public final EpisodeListFragment presenter;

    public DialogListItemListener(EpisodeListFragment episodeListFragment, List list) {
        this.presenter = episodeListFragment;
        this.items = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeListFragment.handleItemsChoice(this.presenter, this.items, dialogInterface, i);
    }
}
