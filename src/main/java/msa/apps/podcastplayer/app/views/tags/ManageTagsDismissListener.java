/*
 * Stateless dialog button listener that passes the dialog and the button index to
 * ManageTagsActivity.onCancelDialogClick. With no fields to vary, one shared INSTANCE covers every
 * use.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.content.DialogInterface;

public final class ManageTagsDismissListener implements DialogInterface.OnClickListener {
    public static final ManageTagsDismissListener INSTANCE = new ManageTagsDismissListener();

    private ManageTagsDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ManageTagsActivity.onCancelDialogClick(dialogInterface, i);
    }
}
