/*
 * Passes a dialog button press, along with the stored fragment, to
 * PrefsSyncFragment.onLogoutConfirmClicked.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so the listener stays tied to one fragment instance.
     */
    public final PrefsSyncFragment actions;

    public LogoutConfirmClickListener(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsSyncFragment.onLogoutConfirmClicked(this.actions, dialogInterface, i);
    }
}
