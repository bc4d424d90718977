/*
 * Forwards a dialog button click, with the dialog and its which index, to onSortSelected on the
 * PlaybackFragment captured at construction.
 */
package msa.apps.podcastplayer.app.upnext;

import android.content.DialogInterface;

public final class SortDialogListener implements DialogInterface.OnClickListener {
    public final PlaybackFragment fragment;

    public SortDialogListener(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaybackFragment.onSortSelected(this.fragment, dialogInterface, which);
    }
}
