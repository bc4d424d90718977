/*
 * Sends toggles in a multi-choice dialog list to the static
 * MultiChoiceDialogHost.onMultiChoiceClick, along with the host and the entries array captured at
 * construction.
 */
package msa.apps.podcastplayer.app.preference.widgets.dialog;

import android.content.DialogInterface;

public final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MultiChoiceDialogHost host;

    public final CharSequence[] entries;

    public MultiChoiceClickListener(MultiChoiceDialogHost multiChoiceDialogHost, CharSequence[] entries) {
        this.host = multiChoiceDialogHost;
        // The array reference is stored as given and not copied, so later changes by the caller
        // show through here.
        this.entries = entries;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // which is the position of the toggled item in the dialog's list, and isChecked is that
        // item's new state.
        MultiChoiceDialogHost.onMultiChoiceClick(this.host, this.entries, dialogInterface, which, isChecked);


    }
}
