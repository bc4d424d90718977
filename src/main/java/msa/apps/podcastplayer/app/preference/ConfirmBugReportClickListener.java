/*
 * Forwards a dialog button press to PrefsAboutFragment.confirmBugReportClick, together with the
 * fragment captured when the listener was built.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ConfirmBugReportClickListener implements DialogInterface.OnClickListener {
    public final PrefsAboutFragment actions;

    public ConfirmBugReportClickListener(PrefsAboutFragment prefsAboutFragment) {
        this.actions = prefsAboutFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsAboutFragment.confirmBugReportClick(this.actions, dialogInterface, i);
    }
}
