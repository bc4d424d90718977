/*
 * Dialog click listener that captures a fragment and a string when it is built, then on click
 * forwards both, with the dialog and the index, to
 * EpisodeListFragment.DeleteEpisodeConfirmation.onDeleteConfirmed.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

public final class DialogNamedClickListener implements DialogInterface.OnClickListener {
    public final EpisodeListFragment presenter;
    public final String name;

    public DialogNamedClickListener(EpisodeListFragment episodeListFragment, String str) {
        this.presenter = episodeListFragment;
        this.name = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeListFragment.DeleteEpisodeConfirmation.onDeleteConfirmed(this.presenter, this.name, dialogInterface, i);
    }
}
