/*
 * Carries a PlaybackFragment and a PlaybackMode fixed when the listener is built, and on a button
 * click passes both, with the dialog and index, to PlaybackModeSelector.onPlaybackModeConfirmed.
 */
package msa.apps.podcastplayer.app.upnext;

import android.content.DialogInterface;

import msa.apps.podcastplayer.playback.type.PlaybackMode;

public final class TypeDialogListener implements DialogInterface.OnClickListener {
    public final PlaybackFragment fragment;
    /**
     * Fixed at construction, so each mode offered needs its own listener.
     */
    public final PlaybackMode playbackMode;

    public TypeDialogListener(PlaybackFragment playbackFragment, PlaybackMode playbackMode) {
        this.fragment = playbackFragment;
        this.playbackMode = playbackMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlaybackFragment.PlaybackModeSelector.onPlaybackModeConfirmed(this.fragment, this.playbackMode, dialogInterface, which);
    }
}
