/*
 * Dialog button listener that keeps one activity and one NamedTag. On a click it calls
 * ManageTagsActivity.onConfirmDeleteClick with both, followed by the dialog and the button index.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.content.DialogInterface;

import msa.apps.podcastplayer.playlist.NamedTag;

public final class ManageTagsRenameListener implements DialogInterface.OnClickListener {
    public final ManageTagsActivity activity;
    /**
     * This final reference is fixed at construction, so every click passes the same NamedTag
     * object that this listener was built with.
     */
    public final NamedTag tag;

    public ManageTagsRenameListener(ManageTagsActivity manageTagsActivity, NamedTag namedTag) {
        this.activity = manageTagsActivity;
        this.tag = namedTag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ManageTagsActivity.onConfirmDeleteClick(this.activity, this.tag, dialogInterface, i);
    }
}
