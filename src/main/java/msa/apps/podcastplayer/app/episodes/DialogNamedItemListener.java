/*
 * Dialog click listener that binds a string, an episode display item and a fragment, and on click
 * passes all three, plus the dialog and the clicked index, to
 * EpisodeListFragment.handleNamedItemClick.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

import app.episode.model.EpisodeDisplayItem;

public final class DialogNamedItemListener implements DialogInterface.OnClickListener {
    public final String name;
    public final EpisodeDisplayItem item;
    public final EpisodeListFragment presenter;

    public DialogNamedItemListener(String str, EpisodeDisplayItem episodeDisplayItem, EpisodeListFragment episodeListFragment) {
        this.name = str;
        this.item = episodeDisplayItem;
        this.presenter = episodeListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The argument order follows the constructor: name, item, then fragment.
        EpisodeListFragment.handleNamedItemClick(this.name, this.item, this.presenter, dialogInterface, i);
    }
}
