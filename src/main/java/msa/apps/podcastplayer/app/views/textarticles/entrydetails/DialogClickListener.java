/*
 * Stateless dialog button listener that passes the dialog and the pressed button index to
 * TextFeedDetailFragment.onDialogNoOp.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * With no fields, one shared instance can serve every dialog.
     */
    public static final DialogClickListener INSTANCE = new DialogClickListener();

    private DialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TextFeedDetailFragment.onDialogNoOp(dialogInterface, which);
    }
}
