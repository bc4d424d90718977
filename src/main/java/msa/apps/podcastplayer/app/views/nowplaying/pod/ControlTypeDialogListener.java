/*
 * Dialog-button listener that stores a fragment and a PlaybackMode at construction. On each click
 * it forwards both, plus the dialog and button index, to
 * PodPlayerControlFragment.PlayModeDialogCallback.positiveClick.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

import android.content.DialogInterface;

import msa.apps.podcastplayer.playback.type.PlaybackMode;

public final class ControlTypeDialogListener implements DialogInterface.OnClickListener {
    public final PodPlayerControlFragment fragment;
    /**
     * The mode is fixed when the listener is built, so each click reports that same mode even if
     * other state has changed since.
     */
    public final PlaybackMode playbackMode;

    public ControlTypeDialogListener(PodPlayerControlFragment podPlayerControlFragment, PlaybackMode playbackMode) {
        this.fragment = podPlayerControlFragment;
        this.playbackMode = playbackMode;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        PodPlayerControlFragment.PlayModeDialogCallback.positiveClick(this.fragment, this.playbackMode, dialogInterface, i2);
    }
}
