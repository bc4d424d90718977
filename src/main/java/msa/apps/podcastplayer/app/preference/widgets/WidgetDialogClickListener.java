/*
 * Sends dialog clicks to the static IconListPreferenceDialog.onItemClick, with the dialog instance
 * captured at construction.
 */
package msa.apps.podcastplayer.app.preference.widgets;

import android.content.DialogInterface;

public final class WidgetDialogClickListener implements DialogInterface.OnClickListener {
    public final IconListPreferenceDialog dialog;

    public WidgetDialogClickListener(IconListPreferenceDialog iconListPreferenceDialog) {
        this.dialog = iconListPreferenceDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is either the position of a clicked list item or a negative DialogInterface button
        // constant, and it is forwarded unchanged.
        IconListPreferenceDialog.onItemClick(this.dialog, dialogInterface, which);
    }
}
