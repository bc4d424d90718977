/*
 * Stateless dialog click listener shared through one static instance, so the same object can be
 * attached to any number of dialogs.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.content.DialogInterface;

public final class UserFilterDialogClickHandler implements DialogInterface.OnClickListener {
    public static final UserFilterDialogClickHandler INSTANCE = new UserFilterDialogClickHandler();

    private UserFilterDialogClickHandler() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No activity is passed; the handler gets only the dialog and the index of the clicked
        // button or item.
        UserEpisodeFilterEditActivity.onConfirmClick(dialogInterface, i);
    }
}
