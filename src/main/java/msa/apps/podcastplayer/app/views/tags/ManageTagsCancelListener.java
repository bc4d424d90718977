/*
 * Stateless dialog button listener that forwards the dialog and the button index to
 * ManageTagsActivity.onDismissDialogClick. Because it holds no fields, the single shared INSTANCE
 * serves every dialog.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.content.DialogInterface;

public final class ManageTagsCancelListener implements DialogInterface.OnClickListener {
    public static final ManageTagsCancelListener INSTANCE = new ManageTagsCancelListener();

    private ManageTagsCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ManageTagsActivity.onDismissDialogClick(dialogInterface, i);
    }
}
