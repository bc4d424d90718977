/*
 * Forwards a dialog click to MediaPlayerPrefsFragment.onPlayModeConfirmed, together with the
 * fragment and a PlaybackMode fixed when the listener was created.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

import msa.apps.podcastplayer.playback.type.PlaybackMode;

public final class PlaybackTypeDialogListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so the handler acts on this mode even if other state changes before
     * the click.
     */
    public final PlaybackMode playbackType;
    public final MediaPlayerPrefsFragment fragment;

    public PlaybackTypeDialogListener(MediaPlayerPrefsFragment mediaPlayerPrefsFragment, PlaybackMode playbackMode) {
        this.fragment = mediaPlayerPrefsFragment;
        this.playbackType = playbackMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The handler receives the fragment first, then the mode, then the dialog and the click
        // index.
        MediaPlayerPrefsFragment.onPlayModeConfirmed(this.fragment, this.playbackType, dialogInterface, i);
    }
}
