/*
 * Stateless dialog listener that passes a button press to
 * PrefsEpisodesFragment.onUseEmbeddedArtworkCancel.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class UseEmbeddedArtworkCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * One instance is shared because the class carries no fields beyond it.
     */
    public static final UseEmbeddedArtworkCancelClickListener INSTANCE = new UseEmbeddedArtworkCancelClickListener();

    private UseEmbeddedArtworkCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onUseEmbeddedArtworkCancel(dialogInterface, i);
    }
}
