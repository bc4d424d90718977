/*
 * Forwards a dialog click to SleepTimerPrefFragment.onStartTimeErrorClick, without extra context.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Has no state, so this one instance is shared, and the private constructor blocks any others.
     */
    public static final SwitchDialogClickListener INSTANCE = new SwitchDialogClickListener();

    private SwitchDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SleepTimerPrefFragment.onStartTimeErrorClick(dialogInterface, i);
    }
}
