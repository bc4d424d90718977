/*
 * Passes a dialog click, together with the ToggleState bound at construction, to
 * PodcastPrefsFragment.onConfirmDialogClick.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

import app.feed.dedup.ToggleState;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * No fragment is held; the handler receives only this object and the click.
     */
    public final ToggleState dialogConfig;

    public ConfirmDialogClickListener(ToggleState toggleState) {
        this.dialogConfig = toggleState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PodcastPrefsFragment.onConfirmDialogClick(this.dialogConfig, dialogInterface, i);
    }
}
