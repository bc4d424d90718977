/*
 * Called by Android once the dialog has been shown; forwards the dialog and the
 * ExpandedBottomSheetFragment held since construction to onDialogShown, so work needing a visible
 * dialog runs there.
 */
package msa.apps.podcastplayer.app.views.base;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ExpandedBottomSheetFragment fragment;

    public DialogShowListener(ExpandedBottomSheetFragment expandedBottomSheetFragment) {
        this.fragment = expandedBottomSheetFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ExpandedBottomSheetFragment.onDialogShown(fragment, dialogInterface);
    }
}
