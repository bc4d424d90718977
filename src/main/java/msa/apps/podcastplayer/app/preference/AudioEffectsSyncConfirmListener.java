/*
 * Relays a dialog button press to the static MediaPlayerPrefsFragment.onAudioEffectsSyncConfirmed,
 * supplying the fragment it was built with as the first argument.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class AudioEffectsSyncConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Held so that the static handler can act on this particular fragment instance.
     */
    public final MediaPlayerPrefsFragment actions;

    public AudioEffectsSyncConfirmListener(MediaPlayerPrefsFragment mediaPlayerPrefsFragment) {
        this.actions = mediaPlayerPrefsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaPlayerPrefsFragment.onAudioEffectsSyncConfirmed(this.actions, dialogInterface, i);
    }
}
