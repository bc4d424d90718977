/*
 * Forwards a dialog click to PrefsEpisodesFragment.onDownloadDialogClick, along with an object
 * supplied at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Typed as Object, so the constructor accepts any value and passes it to the handler
     * unchanged.
     */
    public final Object fragment;

    public DownloadDialogClickListener(Object obj) {
        this.fragment = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsEpisodesFragment.onDownloadDialogClick(this.fragment, dialogInterface, i);
    }
}
